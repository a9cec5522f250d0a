package com.valnelio.AddPost;

import java.util.ArrayList;

/**
 * Shows or hides the progress dialog, sets the description and post type, gives media paths.
 */
public interface AddPostCallback
{
    void setProgressShown(Boolean shown, String message);
    void setDescriptionText(String text);
    void setPostType(String type);
    ArrayList<String> getSelectedImagePaths();
}
