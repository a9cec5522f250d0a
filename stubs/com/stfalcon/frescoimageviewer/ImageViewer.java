// Stand-in for FrescoImageViewer (com.stfalcon.frescoimageviewer), which no registry here serves: a
// full-screen dialog that shows one image at a time through Fresco, with the overlay view on top; a
// horizontal swipe moves to the next or previous image.
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Only horizontal flings are read here, one image per swipe, with no pinch zoom and no swipe-down
 * dismiss; the library shows zoomable images in a pager and offers both.
 */
public class ImageViewer {
    private final Builder<?> builder;
    private final Dialog dialog;
    private final SimpleDraweeView imageView;
    private int position;

    private ImageViewer(Builder<?> builder) {
        this.builder = builder;
        this.position = builder.startPosition;
        Context context = builder.context;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        imageView = new SimpleDraweeView(context);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.overlayView != null) {
            if (builder.overlayView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.overlayView.getParent()).removeView(builder.overlayView);
            }
            root.addView(builder.overlayView);
        }
        final GestureDetector swipes = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    setPosition(position + (velocityX < 0 ? 1 : -1));
                    return true;
                }
                return false;
            }
        });
        imageView.setOnTouchListener((v, event) -> swipes.onTouchEvent(event));
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> {
            if (builder.overlayView != null && builder.overlayView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.overlayView.getParent()).removeView(builder.overlayView);
            }
        });
        setPosition(position);
    }

    private void setPosition(int newPosition) {
        if (newPosition < 0 || newPosition >= builder.urls.size()) {
            return;
        }
        position = newPosition;
        imageView.setImageURI(Uri.parse(getUrl()));
    }

    public void show() {
        if (!builder.urls.isEmpty()) {
            dialog.show();
        }
    }

    /** The URL of the image on screen. */
    public String getUrl() {
        return builder.urls.isEmpty() ? null : builder.urls.get(position);
    }

    public void onDismiss() {
        dialog.dismiss();
    }

    public static class Builder<T> {
        private final Context context;
        private final List<String> urls = new ArrayList<>();
        private int startPosition;
        private View overlayView;

        public Builder(Context context, List<T> dataSet) {
            this.context = context;
            for (T item : dataSet) {
                urls.add(String.valueOf(item));
            }
        }

        public Builder<T> setStartPosition(int position) {
            this.startPosition = position;
            return this;
        }

        public Builder<T> setOverlayView(View view) {
            this.overlayView = view;
            return this;
        }

        public ImageViewer build() {
            return new ImageViewer(this);
        }

        public ImageViewer show() {
            ImageViewer viewer = build();
            viewer.show();
            return viewer;
        }
    }
}
