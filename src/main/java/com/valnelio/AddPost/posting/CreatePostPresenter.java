/*
 * Works out the post type from the launching intent's extras and adds any attached file to the
 * shared selected path list. The checks run in a fixed priority: an image URL list, then a single
 * file URI with an optional fileType, then a question flag, and otherwise text. setView must be
 * called before loadFromIntent, because the view supplies the path list and receives the final
 * type. Every branch ends by clearing the description and pushing the chosen type to the view.
 */
package com.valnelio.AddPost.posting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.valnelio.AddPost.AddPostActivity;
import com.valnelio.AddPost.AddPostCallback;
import com.valnelio.util.AppUtils;

public final class CreatePostPresenter {
    private final Intent intent;
    private AddPostActivity activity;
    private AddPostCallback view;
    private String logTag = "#ADD_POST_CREATE_PRESENTER#";
    private int requestCode = 1111;
    private String postType = "text";

    public CreatePostPresenter(Intent intent, AddPostActivity activity) {
        this.intent = intent;
        this.activity = activity;
    }

    public final void setView(AddPostCallback view) {
        this.view = view;
    }

    public final void loadFromIntent() {
        // The extras are read without a null check. imageUrlsList takes priority over
        // selectedFileUri when both are present.
        if (intent.getExtras().containsKey("imageUrlsList")) {
            postType = "image";
            view.getSelectedImagePaths().addAll(intent.getExtras().getStringArrayList("imageUrlsList"));
        } else if (intent.getExtras().containsKey("selectedFileUri")) {
            if (intent.getExtras().containsKey("fileType")) {
                // The file type string is used as the post type as given.
                postType = getFileType(intent.getExtras());
            } else {
                postType = "text";
            }

            Uri uri = intent.getExtras().getParcelable("selectedFileUri");
            try {
                // When the URI yields no path, downloadToCache is tried with the post type. Any
                // failure is logged and the post falls back to text.
                String path = AppUtils.getPathFromUri(activity, uri);
                if (path == null) {
                    path = AppUtils.downloadToCache(activity, uri, postType);
                }
                view.getSelectedImagePaths().add(path);
            } catch (Exception e) {
                e.printStackTrace();
                postType = "text";
            }
        } else if (intent.getExtras().getString("postType").equals("AddPostQuestion")) {
            // The question type is chosen only when no file extras are present.
            postType = "question";
        } else {
            postType = "text";
        }
        view.setDescriptionText("");
        // Receives "text" if the file branch threw, even when a fileType was supplied.
        view.setPostType(postType);
    }

    private static String getFileType(Bundle bundle) {
        return bundle.getString("fileType");
    }
}
