/*
 * Shows a dialog that thanks the user and cannot be dismissed; its finish button reports to a
 * ThanksSheetListener. The caller must pass that listener through setListener before the button is
 * pressed, because the click handler calls it directly. onCreateDialog builds the dialog's content
 * and binds the message text and the button against the dialog itself.
 */
package com.valnelio.v2.Temples.AdminSteps;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.R;

public class AdminCreationThanksSheet extends DialogFragment {


    @BindView(R.id.finishSubMessageText) TextView finishSubMessageText;

    public interface ThanksSheetListener {
        void onFinishClicked();
    }

    public static AdminCreationThanksSheet newInstance() {
        return new AdminCreationThanksSheet();
    }

    private ThanksSheetListener listener;

    private Dialog dialog;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // back press is ignored so the sheet can only be closed with the finish button
        dialog = new Dialog(getActivity()) {
            @Override
            public void onBackPressed () {
                return;
            }
        };
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().gravity = 119;
        dialog.setContentView(R.layout.fragment_admin_creation_thanks);

        // Binding has to come after setContentView, because ButterKnife finds the views in the
        // dialog's content.
        ButterKnife.bind(this,dialog);

        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        // setCancelable(false) also stops touches outside the window from closing the dialog.
        dialog.setCancelable(false);

        dialog.show();
        String email = getString(R.string.supportEmail);
        // The support email fills the format argument of the second finish message.
        finishSubMessageText.setText(getString(R.string.templeAdminCreationFinishtext2,email));

        return dialog;
    }

    @OnClick(R.id.finishButtonView) public void finishButtonViewClciedk() {
        listener.onFinishClicked();
    }

    /**
     * Must be called before the finish button is clicked, because finishButtonViewClciedk calls
     * the listener directly.
     */
    public void setListener(ThanksSheetListener listener) {
        this.listener = listener;
    }
}
