/*
 * Builds a tag chip from an inflated layout with a text label and a cross icon, and exposes the
 * root view for the caller to add. The three style methods restyle the same views: hashtag text
 * with no cross, a compact bordered chip with no cross, or a selected blue chip with the cross
 * shown. A cross tap reports the view and the tag text without '#' characters, and a tap on the
 * frame calls TagClickListener. Each setter replaces the previous click handler.
 */
package com.valnelio.CustomViews;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valnelio.R;
import com.valnelio.util.AppUtils;
import com.valnelio.util.UiUtils;

public final class TagView {
    private Context context;
    private View view;
    private final TextView tagText;
    private final TextView crossIcon;
    private final FrameLayout parentFrame;
    private final Animation scaleAnimation;
    private final LinearLayout tagParent;

    public final void setCrossClickListener(CrossClickListener listener) {
        crossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                try {
                    // Every '#' is removed, so "#travel" is reported as "travel". Any exception,
                    // including one from a null listener, is printed and swallowed.
                    String tag = tagText.getText().toString().replace("#", "");
                    listener.onCrossClick(view, tag);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final View getView() {
        return view;
    }

    public interface CrossClickListener {
        void onCrossClick(View view, String tag);
    }

    public TagView(Context ctx) {
        context = ctx;
        view = View.inflate(context, R.layout.layout_tag_with_cross_item, null);
        tagText = view.findViewById(R.id.tagTextView);
        crossIcon = view.findViewById(R.id.crossIconTextView);
        parentFrame = view.findViewById(R.id.parentView);
        tagParent = view.findViewById(R.id.tagParentView);
        scaleAnimation = AnimationUtils.loadAnimation(context,
                R.anim.button_scale_down_to_zero);
        crossIcon.setTypeface(UiUtils.getIconTypeface(context));
    }

    public final void setText(String text) {
        tagText.setText(text);
    }

    public final void applyHashTagStyle() {
        tagText.setTextAppearance(context, R.style.HashTagTextStyle);
        crossIcon.setVisibility(View.GONE);
    }

    public final void applyCompactStyle() {
        tagText.setTextSize(16);
        // The cast requires the frame's parent in the layout to be a LinearLayout. The 20-pixel
        // left margin is in raw pixels, unlike the padding below, which converts dp.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parentFrame.getLayoutParams();
        params.setMargins(20, 0, 0, 0);
        parentFrame.setLayoutParams(params);
        tagParent.setBackgroundResource(R.drawable.follow_button_shape);
        tagText.setTextColor(ContextCompat.getColor(context, R.color.blackColor));
        // Padding is 20 dp horizontally and 10 dp vertically, converted to pixels by
        // AppUtils.dpToPx.
        tagText.setPadding(AppUtils.dpToPx(context, 20), AppUtils.dpToPx(context, 10), AppUtils.dpToPx(context, 20), AppUtils.dpToPx(context, 10));
        crossIcon.setVisibility(View.GONE);
    }

    public final void applySelectedStyle() {
        tagParent.setBackgroundResource(R.drawable.blue_round_corner_bg);
        tagText.setTextColor(ContextCompat.getColor(context, R.color.white));
        // Passing the current typeface keeps the font family and only adds bold.
        tagText.setTypeface(tagText.getTypeface(), Typeface.BOLD);
        tagText.setPadding(AppUtils.dpToPx(context, 20), AppUtils.dpToPx(context, 6), AppUtils.dpToPx(context, 20), AppUtils.dpToPx(context, 6));
        tagText.setTextSize(14);
        crossIcon.setVisibility(View.VISIBLE);
    }

    public interface TagClickListener {
        void clicked();
    }

    public final void setClickListener(TagClickListener listener) {
        // Taps are taken on the outer frame, so they cover the whole chip.
        parentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                listener.clicked();
            }
        });
    }
}
