/*
 * Fills the tags RecyclerView field of a TagsInAppViewHolder from its layout, failing if the id is
 * missing, and clears it on unbind; a second unbind throws.
 */
package com.valnelio.ViewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class TagsInAppViewHolder_ViewBinding implements Unbinder {
    private TagsInAppViewHolder target;

    public TagsInAppViewHolder_ViewBinding(TagsInAppViewHolder target, View source) {
        this.target = target;

        target.tagsGrid = Utils.findRequiredViewAsType(source, R.id.tags_grid, "field 'tagsGrid'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TagsInAppViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tagsGrid = null;
    }
}
