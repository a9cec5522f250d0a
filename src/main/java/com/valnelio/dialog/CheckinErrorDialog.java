/*
 * Shows a full-width bottom-sheet dialog for a failed check-in, whose icon, title, subtitle and
 * note callers can set, and logs CHECKIN_FAR_FROM_TEMPLE with the temple id when it is created.
 * The setters write straight into views bound in onCreate, so they only work once show() has
 * triggered onCreate; called earlier, the fields are still null and they throw. OK, back, or a tap
 * outside all dismiss it.
 */
package com.valnelio.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;

import java.util.HashMap;

public class CheckinErrorDialog extends BottomSheetDialog {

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

    private final Context context;
    private final long templeId;

    /**
     * context must be a ValneLioBaseActivity. onCreate casts it to log the event, and any other
     * Context throws ClassCastException there.
     */
    public CheckinErrorDialog(Context context, long templeId) {
        super(context);
        this.context = context;
        this.templeId = templeId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_checkin_error);
        // Run after setContentView so the sheet fills the width and wraps its content height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Needs the layout already set, since every bound id is required and a missing one throws.
        ButterKnife.bind(this);

        HashMap<String, String> map = new HashMap<>();
        // Logged as a string, e.g. templeId 7 becomes "7".
        map.put("templeId", String.valueOf(templeId));
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.CHECKIN_FAR_FROM_TEMPLE, map);
    }

    /**
     * Like the other setters, relies on onCreate having bound the view; before show() titleView is
     * null.
     */
    public final void setTitle(String title) {
        titleView.setText(title);
    }

    public final void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }

    public final void setNote(String note) {
        noteTextView.setText(note);
    }

    /**
     * Replaces whatever icon the layout set with default_temple_icon, loaded through the dialog's
     * own context.
     */
    public final void setDefaultIcon(int value) {
        imageView.setImageDrawable(ContextCompat
                .getDrawable(getContext(), R.drawable.default_temple_icon));
    }

    @OnClick(R.id.okButtonView)
    public void okButtonViewClicked() {
        dismiss();
    }

}
