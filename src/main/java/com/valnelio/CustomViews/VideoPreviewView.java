/*
 * Inflates a video preview layout and gives its delete and play views the icon typeface so their
 * text renders as glyphs. The delete button is hidden on creation. Callers reach the root view and
 * the thumbnail through getters.
 */
package com.valnelio.CustomViews;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnelio.R;
import com.valnelio.util.UiUtils;

public final class VideoPreviewView {
    private View view;
    private TextView deleteButton;
    private ImageView thumbnail;
    private TextView playButton;
    public final View getView() {
        return (View)view;
    }

    public final ImageView getThumbnail() {
        return (ImageView)thumbnail;
    }

    public VideoPreviewView(Activity activity) {
        view = View.inflate(activity, R.layout.layout_add_post_video_preview, null);
        thumbnail = view.findViewById(R.id.video_thumbnail);
        deleteButton = view.findViewById(R.id.delete_video);
        playButton = view.findViewById(R.id.play_video);
        deleteButton.setTypeface(UiUtils.getIconTypeface(activity));
        playButton.setTypeface(UiUtils.getIconTypeface(activity));
        // Hidden at creation; nothing in this class shows it again.
        deleteButton.setVisibility(View.GONE);
    }
}
