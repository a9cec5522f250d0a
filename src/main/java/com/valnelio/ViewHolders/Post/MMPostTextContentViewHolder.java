/*
 * Shows a post's text in a recycled list row and opens the post's detail screen when that text is
 * tapped. bindPost stores the post and fills the text view. The click handler, wired by the
 * companion binding class, reads that stored post, so bindPost must run before any tap.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.CustomViews.HashTagTextView;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.interaction.PostActionCallbacks;
import com.valnelio.util.ActivityNavigator;

public class MMPostTextContentViewHolder extends PostBaseViewHolder {

    HashTagTextView hashTagTextView;
    private Post post;
    private PostActionCallbacks listener;

    public MMPostTextContentViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // The binding class only wires the click listener and never sets this field, so the view
        // is looked up here by hand after ButterKnife.bind.
        hashTagTextView = itemView.findViewById(R.id.mm_post_text_content_text_view);

    }

    public final void setListener(PostActionCallbacks listener) {
        this.listener = listener;
    }

    @OnClick
    public void contextClicked() {
        ActivityNavigator.openPostDetail(getActivityContext(), post);
    }

    public void bindPost(Post post) {

        this.post = post;

        // Emptying the view first keeps a recycled row from showing the previous post's text
        // together with the new one.
        hashTagTextView.setText("");

        hashTagTextView.appendText(post.getText(), getActivityContext(), "Post", post);

    }
}
