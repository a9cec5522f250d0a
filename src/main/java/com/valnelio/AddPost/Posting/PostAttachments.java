/*
 * Builds the attachment strip of the add-post screen from the activity's selected path list, and
 * keeps the post's tags. applyType picks what is built: image previews with delete and decorate
 * actions plus an add tile, one video thumbnail, an audio player, or a text-only layout. The
 * selected path list is owned by the activity and also filled by the presenters; this class reads
 * it and removes entries from it. Image resizing runs on the app thread pool, and each result is
 * posted back to the UI thread before any view is changed. Tags are shown as chips, capped at two,
 * and the audio lifecycle calls are passed on to the player view.
 */
package com.valnelio.AddPost.Posting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valnelio.AddPost.AddPostActivity;
import com.valnelio.CustomViews.AudioPlayerView;
import com.valnelio.CustomViews.ImagePreviewView;
import com.valnelio.CustomViews.TagView;
import com.valnelio.CustomViews.VideoPreviewView;
import com.valnelio.FilePicker.activity.ImagePickActivity;
import com.valnelio.R;
import com.valnelio.executor.AppExecutors;
import com.valnelio.executor.PriorityRunnable;
import com.valnelio.executor.ThreadPriority;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.ImageResizer;
import com.valnelio.util.StoragePermissions;
import com.valnelio.util.ThumbnailLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class PostAttachments {
    private AddPostActivity activity;
    /**
     * Holds resized cache paths in the order the resize tasks finish, not in selection order, and
     * includes an empty string for each failed resize. It is emptied at the start of every
     * addImages call.
     */
    private ArrayList<String> loadedPaths;
    /**
     * Set only by addAudio and null otherwise. The release, pause and progress methods check for
     * null; getAudioDuration does not, so it needs addAudio to have run.
     */
    private AudioPlayerView audioView;
    /**
     * Holds at most two entries, because addTag rejects a third.
     */
    private ArrayList<String> tags = new ArrayList<>();

    public PostAttachments(AddPostActivity activity) {
        this.activity = activity;
    }

    /**
     * A type outside the four cases builds nothing. The tooltip is updated only for images, and
     * only after the previews exist.
     */
    public final void applyType(String type) {
        switch (type) {
            case "image":
                addImages();
                break;
            case "video":
                addVideo();
                break;
            case "audio":
                addAudio();
                break;
            case "text":
                prepareTextLayout();
                break;
        }
        if (type.equals("image")) {
            activity.updateDecorateTooltip();
        }
    }

    private void prepareTextLayout() {
        activity.getHorizontalFileParentView().setVisibility(View.GONE);
        // Fixes the description box at 540 dp, converted by xdpi, by setting both its minimum and
        // maximum height while the file strip is hidden.
        activity.getPostDescriptionView().setMinHeight(AppUtils.dpToPixelsByXdpi(activity, 540));
        activity.getPostDescriptionView().setMaxHeight(AppUtils.dpToPixelsByXdpi(activity, 540));
    }

    private void addAudio() {
        // Uses the first selected path, so at least one entry must be present.
        audioView = new AudioPlayerView(this.activity, this.activity.getSelectedImagePaths().get(0));
        activity.getHorizontalFileView().addView(this.audioView.getRootView());
    }

    private void addVideo() {
        if (activity.getSelectedImagePaths() != null && activity.getSelectedImagePaths().size() > 0) {
            VideoPreviewView videoPreviewView = new VideoPreviewView(activity);
            videoPreviewView.getThumbnail().setImageBitmap(ThumbnailLoader.getVideoThumbnail(activity.getSelectedImagePaths().get(0)));
            activity.getHorizontalFileView().addView(videoPreviewView.getView());
        } else {
            // With no selected path there is nothing to preview, so the screen is closed with an
            // unknown-error toast.
            activity.finish();
            Toast.makeText(activity, activity.getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
        }
    }

    public final void addImages() {
        // Rebuilds the strip from scratch, removing the old previews and the add tile, so repeated
        // calls do not duplicate views.
        activity.getHorizontalFileView().removeAllViews();
        if (loadedPaths == null) {
            loadedPaths = new ArrayList<>();
        } else {
            loadedPaths.clear();
        }
        for (String path : activity.getSelectedImagePaths()) {
            ImagePreviewView preview = new ImagePreviewView(activity);
            preview.showSelectedImage();

            // Resizing runs off the main thread with HIGH priority. The view updates are posted
            // back with runOnUiThread, because views must be touched on the main thread.
            AppExecutors.getInstance().getThreadPool().submit(new PriorityRunnable(ThreadPriority.HIGH) {
                @Override
                public final void run() {
                    String cached = ImageResizer.resizeImage(activity, path, false);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            loadedPaths.add(cached);
                            // An empty result means the resize failed: the preview is removed and
                            // its path is dropped from the selection.
                            if (!cached.equals("")) {
                                preview.getThumbnail().setImageURI(Uri.fromFile(new File(cached)));
                                preview.getThumbnail().setTag(path);
                            } else {
                                activity.getHorizontalFileView().removeView(preview.getView());
                                Toast.makeText(activity, activity.getString(R.string.imageUploadRetry), Toast.LENGTH_LONG).show();
                                activity.getSelectedImagePaths().remove(path);
                            }
                        }
                    });
                }
            });
            // The tag keeps the original path, so the delete handler removes exactly that entry
            // from the selection.
            preview.getDeleteButton().setTag(path);
            preview.getDeleteButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    try {
                        activity.logEvent(AnalyticsEvents.POST_UPDATE_IMAGE_REMOVED, new HashMap<String, String>());
                        activity.getHorizontalFileView().removeView(preview.getView());
                        String tag = (String) v.getTag();
                        activity.getSelectedImagePaths().remove(tag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Removes the old add tile before addImagePicker adds a new one. With 3
                    // selected, the children are 3 previews plus a tile; deleting one leaves a
                    // size of 2, and the tile now sits at index 2. With 4 selected there is no
                    // tile, and the new size of 3 skips this step.
                    if (activity.getSelectedImagePaths().size() < 3) {
                        activity.getHorizontalFileView().removeViewAt(activity.getSelectedImagePaths().size());
                    }
                    if (activity.getSelectedImagePaths().size() == 0) {
                        activity.hideDecorateTooltip();
                    }
                    // Re-adds the add tile, since the selection is now below four.
                    addImagePicker();
                    activity.updatePostButton();
                }
            });

            String decorationKey = "showDecorations";
            if (AppUtils.getBooleanPref(activity, decorationKey)) {
                preview.setListener(new ImagePreviewView.ImageAreaListener() {
                    @Override
                    public final void onImageAreaClick() {
                        String tag = (String) preview.getThumbnail().getTag();
                        // The index is looked up at click time, so it reflects any deletions made
                        // after this preview was built.
                        int index = activity.getSelectedImagePaths().indexOf(tag);
                        ActivityNavigator.openStickerPicker(activity, path, index);
                        activity.logEvent(AnalyticsEvents.EDIT_PHOTO_CLICKED, new HashMap<String, String>());
                        activity.hideDecorateTooltip();
                    }
                });
            } else {
                Toast.makeText(activity, "Open without sticker Activity", Toast.LENGTH_SHORT).show();
            }
            activity.getHorizontalFileView().addView(preview.getView());
            // Reads the card's LinearLayout params, adds a 10 dp left margin and applies them to
            // the root view.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) preview.getCard().getLayoutParams();
            params.setMargins((int) AppUtils.dpToPixelsFloat(activity, 10.0F), 0, 0, 0);
            preview.getView().setLayoutParams(params);
        }
        addImagePicker();
    }

    private void addImagePicker() {
        // The add tile appears only while fewer than four images are selected.
        if (activity.getSelectedImagePaths().size() < 4) {
            ImagePreviewView preview = new ImagePreviewView(activity);
            preview.showAddButton();
            preview.setListener(new ImagePreviewView.ImageAreaListener() {
                @Override
                public final void onImageAreaClick() {
                    // Nothing opens until storage permission is granted; the check uses request
                    // code 301.
                    if (!StoragePermissions.checkStoragePermission(activity, 301)) {
                        return;
                    }
                    // The picker is capped at the free slots. With 1 selected, MaxNumber is 3, and
                    // the result returns to the activity under request code 256.
                    int remaining = 4 - activity.getSelectedImagePaths().size();
                    Intent intent = new Intent(activity, ImagePickActivity.class);
                    intent.putExtra("IsNeedCamera", true);
                    intent.putExtra("MaxNumber", remaining);
                    intent.putExtra("IsForGif", false);
                    intent.putExtra("isNeedFolderList", true);
                    activity.startActivityForResult(intent, 256);
                }
            });
            activity.getHorizontalFileView().addView(preview.getView());
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) preview.getCard().getLayoutParams();
            params.setMargins((int) AppUtils.dpToPixelsFloat(activity, 10.0F), 0, 0, 0);
            preview.getView().setLayoutParams(params);
        }
    }

    public final void addTags(ArrayList<String> alltags) {
        for (String tag : alltags) {
            // Every '#' is removed before the tag is stored, so "#fun" becomes "fun".
            tag = tag.replace("#", "");
            addTag(tag);
        }
    }

    public final ArrayList<String> getTags() {
        return tags;
    }

    public final void addTag(String tag) {
        // Accepts a tag only when 0 or 1 are stored, which caps the list at two; a third attempt
        // shows the limit toast with "2".
        if (tags.size() <= 1) {
            if (tags.contains(tag)) {
                Toast.makeText(activity, "Tag already added.", Toast.LENGTH_SHORT).show();
            } else {
                activity.getTagParentScrollView().setVisibility(View.VISIBLE);
                TagView tagView = new TagView(activity);
                tagView.applySelectedStyle();
                activity.getHorizontalTagView().addView(tagView.getView());
                tagView.getView().setClickable(false);
                tags.add(tag);
                tagView.setText(tag);
                if (tags.size() > 0) {
                    // The scroll is posted 100 ms later so that it runs after the new chip has
                    // been added to the layout.
                    activity.getTagParentScrollView().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            // scroll to the newest tag (66 is View.FOCUS_RIGHT)
                            activity.getTagParentScrollView().fullScroll(66);
                        }
                    }, 100L);
                }
                tagView.setCrossClickListener(new TagView.CrossClickListener() {
                    @Override
                    public final void onCrossClick(View v, String tag) {
                        activity.getHorizontalTagView().removeView(v);
                        // Removes by value through remove(Object). The strip is hidden once no
                        // tags remain.
                        tags.remove(String.valueOf(tag));
                        if (tags.isEmpty()) {
                            activity.getTagParentScrollView().setVisibility(View.GONE);
                        } else {
                            activity.getTagParentScrollView().setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.addPostSreenAddTagLimit, "2"), Toast.LENGTH_SHORT).show();
        }
    }

    public final long getAudioDuration() {
        return audioView.getDuration();
    }

    public final void releaseAudio() {
        if (audioView != null) {
            audioView.release();
        }
    }

    public final void pauseAudio() {
        if (audioView != null) {
            audioView.pause();
        }
    }

    public final void resumeProgressUpdates() {
        if (audioView != null) {
            audioView.startProgressUpdates();
        }
    }

    public final void openStickerEditor() {
        // Always opens the editor on the first selected image, at index 0.
        ActivityNavigator.openStickerPicker(activity, activity.getSelectedImagePaths().get(0), 0);
        activity.logEvent(AnalyticsEvents.EDIT_PHOTO_CLICKED, new HashMap<String, String>());
    }
}
