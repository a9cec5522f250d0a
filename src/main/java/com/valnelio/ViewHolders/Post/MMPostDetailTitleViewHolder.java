/*
 * Shows a post's title in a hashtag-aware text view. Tapping the title area opens the post detail
 * unless the screen is already PostDetailActivity. On that activity the text is enlarged to 19dp
 * when the holder is built.
 */
package com.valnelio.ViewHolders.Post;

import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Activities.PostDetailActivity;
import com.valnelio.CustomViews.HashTagTextView;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.util.ActivityNavigator;

public class MMPostDetailTitleViewHolder extends PostBaseViewHolder {
    @BindView(R.id.mm_post_detail_title_textView) HashTagTextView mm_post_header_textView;
    private Post post;

    public MMPostDetailTitleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // Checked once in the constructor, so the text size depends on the hosting activity, not
        // on the bound post.
        if (getActivityContext() instanceof PostDetailActivity) {
            mm_post_header_textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        }
    }

    @OnClick public void titleAreaClicked() {
        //Ignored when already on the post detail screen
        if (!(itemView.getContext() instanceof PostDetailActivity)) {
            ActivityNavigator.openPostDetail(getActivityContext(), post);
        }
    }

    public final void bindPost(Post post) {
        this.post = post;
        if (!post.isHidden()) {
            mm_post_header_textView.setVisibility(View.VISIBLE);
            if (!post.getTitle().isEmpty()) {
                mm_post_header_textView.setVisibility(View.VISIBLE);
                // Cleared before appending because the same view is reused for different posts.
                mm_post_header_textView.setText("");
                mm_post_header_textView.appendText(post.getTitle(), getActivityContext(),
                        "PostDetail", post);
                return;
            }
        }
        // Reached for hidden posts and for empty titles; bindPost expects a non-null title.
        mm_post_header_textView.setVisibility(View.GONE);
    }
}
