/*
 * Converts shared content URIs into file paths, keeping at most four of them.
 */
package com.valnelio.AddPost.Posting;

import android.net.Uri;
import android.widget.Toast;

import com.valnelio.AddPost.AddPostActivity;
import com.valnelio.util.AppUtils;

import java.util.ArrayList;

public final class ImagePathExtractor {
    public static ArrayList<String> toImagePaths(AddPostActivity activity, ArrayList<Uri> alluris) {
        ArrayList<String> list = new ArrayList<>();
        int index = 0;
        for (Uri uri : alluris) {
            try {
                // The index counts only successful conversions, because it is incremented after
                // getPathFromUri returns. With URIs a, b (throws), c, d, e, f, the result is a, c,
                // d, e, and f shows the limit toast and stops the loop.
                if (index < 4) {
                    String path = AppUtils.getPathFromUri(activity, uri);
                    list.add(path);
                    index++;
                } else {
                    Toast.makeText(activity, "You can post maximum 4 images", Toast.LENGTH_SHORT).show();
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
