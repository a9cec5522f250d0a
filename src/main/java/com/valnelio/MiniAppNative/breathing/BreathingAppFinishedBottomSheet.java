/*
 * Bottom sheet shown at the end of a session: when created, it logs the completion with the
 * session title, shows the title, and passes finish-button clicks to a listener. Views are bound
 * in onCreate, which runs when the dialog is first shown, so setFinishListener works through the
 * button only after show.
 */
package com.valnelio.MiniAppNative.breathing;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;

import java.util.HashMap;

/**
 * Sheet shown when a session completes. context must be a ValneLioBaseActivity, because onCreate
 * casts it to log the event.
 */
public class BreathingAppFinishedBottomSheet extends BottomSheetDialog {

    @BindView(R.id.nameView)
    TextView nameView;
    @BindView(R.id.finishButton)
    TextView finishButton;

    private final String pranayamTitle;
    private final Context context;

    public BreathingAppFinishedBottomSheet(Context context, String pranayamTitle) {
        super(context);

        this.pranayamTitle = pranayamTitle;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close the sheet, but the back key still can.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(R.layout.layout_bottomsheet_breathingapp);
        // The sheet spans the full width and is only as tall as its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("pranayam", pranayamTitle);
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.PRANAYAMA_COMPLETED, params);

        nameView.setText(pranayamTitle);
    }

    public final void setFinishListener(final OnFinishListener listener) {
        // If onCreate has not run yet, finishButton is still null and setOnClickListener throws.
        // The catch then calls the listener at once, so the caller still gets its finish callback.
        try {
            finishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onFinished();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            try {
                listener.onFinished();
            } catch (Exception listenerError) {
                listenerError.printStackTrace();
            }
        }
    }

    public interface OnFinishListener{
        void onFinished();
    }
}
