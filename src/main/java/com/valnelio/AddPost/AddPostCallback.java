package com.valnelio.AddPost;

import java.util.ArrayList;

/**
 * Reports a result with a media id, and tracks tag additions and removals by tag text.
 */
public interface AddPostCallback
{
    void onResult(Boolean state, String mediaId);
    void setDescriptionText(String text);
    void setPostType(String type);
    ArrayList<String> getSelectedImagePaths();
}
