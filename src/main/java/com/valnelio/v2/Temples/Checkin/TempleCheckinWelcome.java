/*
 * An intro fragment for check-in. It logs an analytics event each time its view is created and
 * forwards taps on the next button to the host's LocationRequestListener. The host activity must
 * implement TempleCheckinListener and LocationRequestListener, and onAttach checks both. onDetach
 * clears both references, so the click handler relies on the fragment still being attached.
 */
package com.valnelio.v2.Temples.Checkin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;

import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TempleCheckinWelcome#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TempleCheckinWelcome extends Fragment {

    private TempleCheckinListener listener;

    private LocationRequestListener locationListener;

    public TempleCheckinWelcome() {
        // Required empty public constructor
    }

    public static TempleCheckinWelcome newInstance() {
        TempleCheckinWelcome fragment = new TempleCheckinWelcome();
        return fragment;
    }

    @OnClick
    public void handleLocationRequest(){
        locationListener.onLocationRequest();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_temple_checkin_welcome, container, false);
        ButterKnife.bind(this, view);
        // Logged with an empty parameter map each time the view is created. getContext() must be a
        // ValneLioBaseActivity or the cast throws.
        HashMap<String, String> items = new HashMap<>();
        ((ValneLioBaseActivity) getContext()).logEvent(AnalyticsEvents.CHECKIN_INTRO_SHOWN, items);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // TempleCheckinListener is checked with instanceof, and a RuntimeException is thrown when
        // the host does not implement it.
        if (context instanceof TempleCheckinListener) {
            this.listener = (TempleCheckinListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        // A host without LocationRequestListener fails the cast, which is rethrown as a
        // ClassCastException naming the activity.
        try {
            this.locationListener = (LocationRequestListener) context;
        } catch (ClassCastException castException) {
            throw new ClassCastException(getActivity().toString() + " must implement AdminCreationWelcomeProtocol");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        locationListener = null;
    }

    /**
     * Has no methods, so only the host's type is checked against it.
     */
    public interface TempleCheckinListener {
    }

    public interface LocationRequestListener{
        void onLocationRequest();
    }
}
