/*
 * Returns the app's external pictures directory, creating it when absent, or null when creation
 * fails.
 */
package com.valnelio.Utilities;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class StorageHelper {

    private static final String TAG = "com.valnelio.Utilities.c";

    public static File getPicturesDirectory(Context context){
        // Passing "." keeps the path at the pictures directory itself.
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), ".");
        if(!dir.exists()){
            if(dir.mkdirs()){
                return dir;
            }
            else{
                Log.d("Sanctum", "Oops! Failed create Sanctum directory");
                return null;
            }
        }
        return dir;
    }
}
