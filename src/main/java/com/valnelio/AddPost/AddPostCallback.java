package com.valnelio.AddPost;

import java.util.ArrayList;

/**
 * Reports a result with a media id, and tracks tag additions and removals by tag text.
 */
public interface AddPostCallback
{
    void onResult(Boolean state, String mediaId);
    void onTagAdded(String tagText);
    void onTagRemoved(String tagText);
    ArrayList<String> getSelectedImagePaths();
}
