/*
 * Checks WRITE_EXTERNAL_STORAGE and, when it is missing, starts the next step. That step is the
 * app's settings screen if PermissionSettings records that never ask again was chosen, and the
 * runtime permission request otherwise. The method returns true right away below Android M or when
 * the permission is granted, and false when the outcome will arrive later under requestCode.
 */
package com.valnelio.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.valnelio.Utilities.PermissionSettings;

public final class StoragePermissions {
    /**
     * A grant clears the stored never-ask-again flag, so after a later revocation the request
     * dialog is used again instead of the settings screen.
     */
    public static boolean checkStoragePermission(Activity context, int requestCode){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int status = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(status != PackageManager.PERMISSION_GRANTED){
                Log.i("WRITE_EXTERNAL_STORAGE", "NO");
                if(PermissionSettings.neverAskAgainSelected(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    //Go to settings page
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                    // The result comes back to the activity's onActivityResult under requestCode;
                    // the request path answers in onRequestPermissionsResult instead.
                    context.startActivityForResult(intent, requestCode);

                } else {
                    //Ask for permissions
                    ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                }
                return false;
            } else {
                PermissionSettings.setNeverAskAgainSelected(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
            }
        }
        return true;
    }
}
