/*
 * Intro screen of the breathing app. Tapping start logs the tap, records in preferences that the
 * intro was seen, and tells the listener to switch to the selection screen.
 */
package com.valnelio.MiniAppNative.breathing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;

import java.util.HashMap;

public class BreathingAppIntroFragment extends BaseFragment {


    @BindView(R.id.startButton)
    TextView startButton;

    BreathingSelectionListener listener;

    public static BreathingAppIntroFragment newInstance() {
        BreathingAppIntroFragment fragment = new BreathingAppIntroFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreations, so the layout is inflated and bound only once
        // per fragment instance.
        if (rootView == null) {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_breathing_intro, container, false);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * context must be a ValneLioBaseActivity for the logging cast, and a listener must be set
     * before the button is tapped.
     */
    @OnClick(R.id.startButton)
    public void setStartButtonClicked() {
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.PRANAYAMA_GET_STARTED_CLICKED, new HashMap<String, String>());
        // The activity checks this same key to decide whether to show the intro again.
        AppUtils.putPreference(context, "breathingAppIntroShown", Boolean.TRUE);
        // Moving to selection needs no position or model, so 0 and null are passed.
        listener.onSessionSelected("STATE_SELECTION", 0, null);
    }


    public final void setListener(BreathingSelectionListener listener) {
        this.listener = listener;
    }
}
