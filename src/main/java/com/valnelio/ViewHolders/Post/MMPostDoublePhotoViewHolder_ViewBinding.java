/*
 * Binds both double-photo image views by id, casting each to SimpleDraweeView, and sends taps on
 * either one to imageClickHandler along with the tapped view. unbind clears the fields and the
 * listeners, and it can run only once.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class MMPostDoublePhotoViewHolder_ViewBinding implements Unbinder {
    private MMPostDoublePhotoViewHolder target;
    /**
     * Plain references to the two tapped views, kept so unbind can remove their listeners after
     * the holder's fields are nulled.
     */
    private View view1Ref;
    private View view2Ref;

    public MMPostDoublePhotoViewHolder_ViewBinding(final MMPostDoublePhotoViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.doubleImageView1, "method 'imageClickHandler'");
        // The view found once serves as both the click target and, after the cast, the holder's
        // field; castView throws if it is not a SimpleDraweeView.
        target.doubleImageView1 = Utils.castView(view, R.id.doubleImageView1, "field 'doubleImageView1'", SimpleDraweeView.class);
        view1Ref = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.imageClickHandler(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.doubleImageView2, "method 'imageClickHandler'");
        target.doubleImageView2 = Utils.castView(view, R.id.doubleImageView2, "field 'doubleImageView2'", SimpleDraweeView.class);
        view2Ref = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.imageClickHandler(v);
            }
        });
    }

    @Override
    public void unbind() {
        MMPostDoublePhotoViewHolder target = this.target;
        // Clearing target first makes a second unbind throw instead of removing the listeners
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.doubleImageView1 = null;
        target.doubleImageView2 = null;

        view1Ref.setOnClickListener(null);
        view1Ref = null;
        view2Ref.setOnClickListener(null);
        view2Ref = null;
    }
}
