/*
 * Shows a bottom-sheet error dialog that spans the screen width, wraps its height, and closes on
 * the OK button, a tap outside, or back. onCreate inflates dialog_checkin_error, binds its views
 * through AdminRequestErrorDialog_ViewBinding, then logs CHECKIN_FAR_FROM_TEMPLE with the temple
 * id. The constructor stores context and templeId, which onCreate reads later.
 */
package com.valnelio.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;

import java.util.HashMap;

public class AdminRequestErrorDialog extends BottomSheetDialog {

    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.titleView)
    TextView titleView;

    @BindView(R.id.subtitleView)
    TextView subtitleView;

    @BindView(R.id.okButtonView)
    Button okButtonView;

    @BindView(R.id.note_text)
    TextView noteTextView;

    /**
     * Kept so onCreate can cast it to ValneLioBaseActivity for logging; any other Context type
     * throws ClassCastException there.
     */
    private Context context;
    private long templeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_checkin_error);
        // Applied after setContentView so the sheet is stretched to full width and sized to its
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Must follow setContentView, because binding looks up required ids and throws if they are
        // not yet in the window.
        ButterKnife.bind(this);

        HashMap<String, String> map = new HashMap<>();
        // Sent as text, e.g. templeId 42 is logged as "42".
        map.put("templeId", String.valueOf(templeId));
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.CHECKIN_FAR_FROM_TEMPLE, map);
    }


    @OnClick(R.id.okButtonView)
    public void okButtonViewClicked() {
        dismiss();
    }

    protected AdminRequestErrorDialog(Context context, long templeId) {
        super(context);
        this.context = context;
        this.templeId = templeId;
    }

}
