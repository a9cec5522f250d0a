/*
 * Shows a dialog that asks the user to let the app start automatically, naming the device
 * manufacturer and playing an animated image, and on the button press takes them to that
 * manufacturer's own autostart settings. onCreateDialog builds and binds the dialog, logs that it
 * was shown and stores a flag under "pnPermissionPopupShown". The button handler, wired by the
 * companion binding class, logs the click and picks a settings screen for three manufacturers. It
 * opens that screen only when it resolves and always closes the dialog.
 */
package com.valnelio.Fragments;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.FrescoHelper;

import java.util.HashMap;
import java.util.List;

public class PNPermissionPopup extends DialogFragment {

    Dialog dialog;

    @BindView(R.id.pnPermissionMessage)
    TextView pnPermissionMessage;

    @BindView(R.id.pnPermissionImage)
    SimpleDraweeView pnPermissionImage;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        dialog = new Dialog(getActivity());
        // Window features must be requested before setContentView, which is why the title is
        // dropped first.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().getAttributes().gravity = Gravity.FILL_HORIZONTAL;
        ((ValneLioBaseActivity) getActivity()).logEvent(AnalyticsEvents.XIAOMI_POPUP_SHOWN,new HashMap<>());
        dialog.setContentView(R.layout.fragment_pnpermission_popup);


        // Binding runs after setContentView, since the views are looked up in the dialog's
        // content.
        ButterKnife.bind(this, dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pnPermissionMessage.setText(getString(R.string.pnPermissionPopupMessage,Build.MANUFACTURER));
        getResources().getDrawable(R.drawable.pnpermissiongif);
        // Written each time the dialog is created, before the user presses anything.
        AppUtils.putPreference(getContext(),"pnPermissionPopupShown",true);
        // Builds a resource URI for the drawable so the image loader can take it as a Uri; the 284
        // and 60 dp values are converted to pixels for that call.
        Uri imageUri = Uri.parse("android.resource://" + getContext().getPackageName() + "/drawable/pnpermissiongif");
        DraweeController controller = FrescoHelper.loadGif(imageUri, (int) AppUtils.dpToPixelsFloat(getContext(),284),(int) AppUtils.dpToPixelsFloat(getContext(),60),pnPermissionImage,true,null);
        pnPermissionImage.setController(controller);

        return dialog;
    }

    @OnClick
    public void pnPermissionButtonHandler() {
        try {
            ((ValneLioBaseActivity) getActivity()).logEvent(AnalyticsEvents.XIAOMI_POPUP_CLICKED,new HashMap<>());
            Intent intent = new Intent();
            String manufacturer = Build.MANUFACTURER;
            // vendor-specific autostart settings screens
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
            }

            // MATCH_DEFAULT_ONLY checks that some activity accepts the intent, so startActivity is
            // tried only when the screen exists on this device.
            List<ResolveInfo> list = getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure here is reported to Crashlytics instead of crashing the app.
            Crashlytics.logException(e);
        } finally {
            // Runs on every path, so the dialog closes even when no screen was opened.
            this.dismiss();
        }
    }
}
