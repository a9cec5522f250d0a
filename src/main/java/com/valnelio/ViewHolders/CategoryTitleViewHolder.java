/*
 * Shows a category heading in a single text view, set through bindCategoryTitle.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;

public class CategoryTitleViewHolder extends PostBaseViewHolder {

    @BindView(R.id.category_title_text_view)
    TextView category_title_text;

    public CategoryTitleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    public final void bindCategoryTitle(String title) {
        // A null title leaves the text from any earlier bind in place.
        if (title != null) {
            category_title_text.setText(title);
        }
    }

}
