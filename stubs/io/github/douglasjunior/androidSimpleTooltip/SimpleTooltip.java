// Stand-in for SimpleTooltip (io.github.douglasjunior.androidSimpleTooltip), which no registry here serves: a
// plain PopupWindow with the text, placed by the anchor on the given side.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip implements PopupWindow.OnDismissListener {

    public interface OnDismissListener {
        void onDismiss(SimpleTooltip tooltip);
    }

    private final PopupWindow popupWindow;
    private final View anchorView;
    private final int gravity;
    private final int margin;
    private final OnDismissListener onDismissListener;
    private boolean dismissed;

    private SimpleTooltip(Builder builder) {
        anchorView = builder.anchorView;
        gravity = builder.gravity;
        margin = (int) builder.margin;
        onDismissListener = builder.onDismissListener;
        TextView content = new TextView(builder.context);
        content.setText(builder.text);
        content.setTextColor(builder.textColor);
        int pad = (int) SimpleTooltipUtils.pxFromDp(8);
        content.setPadding(pad, pad, pad, pad);
        content.setBackgroundColor(builder.backgroundColor);
        // The tooltip is a plain padded text box. The library's tooltip also draws an arrow that
        // points at the anchor.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(builder.dismissOnOutsideTouch);
        popupWindow.setFocusable(builder.modal);
        popupWindow.setOnDismissListener(this);
        if (builder.dismissOnInsideTouch) {
            content.setOnClickListener(v -> dismiss());
        }
    }

    public void show() {
        anchorView.post(() -> {
            if (dismissed || anchorView.getWindowToken() == null) {
                return;
            }
            View content = popupWindow.getContentView();
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int w = content.getMeasuredWidth();
            int h = content.getMeasuredHeight();
            int[] loc = new int[2];
            anchorView.getLocationInWindow(loc);
            int x = loc[0] + (anchorView.getWidth() - w) / 2;
            int y = loc[1] + (anchorView.getHeight() - h) / 2;
            int side = Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection());
            if (side == Gravity.TOP) {
                y = loc[1] - h - margin;
            } else if (side == Gravity.BOTTOM) {
                y = loc[1] + anchorView.getHeight() + margin;
            } else if (side == Gravity.LEFT) {
                x = loc[0] - w - margin;
            } else if (side == Gravity.RIGHT) {
                x = loc[0] + anchorView.getWidth() + margin;
            }
            popupWindow.showAtLocation(anchorView.getRootView(), Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
        });
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (!dismissed) {
            dismissed = true;
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        dismissed = true;
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean dismissOnInsideTouch = true;
        private boolean dismissOnOutsideTouch = true;
        private boolean modal;
        private int backgroundColor = Color.DKGRAY;
        private int textColor = Color.WHITE;
        private float margin = SimpleTooltipUtils.pxFromDp(4);
        private OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismissOnInsideTouch) {
            this.dismissOnInsideTouch = dismissOnInsideTouch;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
            this.dismissOnOutsideTouch = dismissOnOutsideTouch;
            return this;
        }

        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder margin(float margin) {
            this.margin = margin;
            return this;
        }

        public Builder onDismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public SimpleTooltip build() {
            // This stub checks only the anchor. The library's builder also rejects a missing
            // context with its own IllegalArgumentException.
            if (anchorView == null) {
                throw new IllegalArgumentException("Anchor view not specified.");
            }
            return new SimpleTooltip(this);
        }
    }
}
