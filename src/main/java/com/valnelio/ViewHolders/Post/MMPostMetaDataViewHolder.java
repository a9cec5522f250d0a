/*
 * Fills a post's summary row. It shows a combined comments-and-shares count, then either up to
 * four top-reaction icons with the total reaction count, or a first-liker prompt when there are no
 * top reactions. bindPost stores the post, which the comment-count click handler later reads. That
 * handler opens the post detail screen, or, when the detail screen is already showing, stacks a
 * comment fragment over the activity's content. The constructor must bind views before it gathers
 * the four reaction slots into a list, because that list indexes them in order.
 */
package com.valnelio.ViewHolders.Post;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Activities.PostDetailActivity;
import com.valnelio.Fragments.CommentFragment;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.interaction.PostActionCallbacks;
import com.valnelio.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class MMPostMetaDataViewHolder extends PostBaseViewHolder {

  /**
   * The four reaction slots in display order; slot i shows the i-th top reaction.
   */
  private List<RelativeLayout> reactionViews;

  /**
   * The post from the last bindPost call; the comment-count click passes it on to the detail
   * screen or the comment fragment.
   */
  private Post post;

  private PostActionCallbacks postListener;

  @BindView(R.id.comments_shares_count) TextView commentsSharesCount;

  @BindView(R.id.becomeFirstLikerLayout) LinearLayout becomeFirstLikerLayout;

  @BindView(R.id.like_count) TextView likeCount;

  @BindView(R.id.reaction_one) RelativeLayout reactionOneView;

  @BindView(R.id.reaction_two) RelativeLayout reactionTwoView;

  @BindView(R.id.reaction_three) RelativeLayout reactionThreeView;

  @BindView(R.id.reaction_four) RelativeLayout reactionFourView;

  @BindView(R.id.topReactionsWrapper) LinearLayout topReactionsWrapper;

  public MMPostMetaDataViewHolder(View itemView) {
    super(itemView);
    // Binding must come first: until it runs, the reaction fields are null, and the list built
    // below would hold nulls.
    ButterKnife.bind(this, itemView);


    reactionViews = new ArrayList<>();
    reactionViews.add(reactionOneView);
    reactionViews.add(reactionTwoView);
    reactionViews.add(reactionThreeView);
    reactionViews.add(reactionFourView);

  }

  public final void setPostListener(PostActionCallbacks activityPostClickListener) {
    this.postListener = activityPostClickListener;
  }

  public final void bindPost(Post post) {
    this.post = post;
    // Cleared first because a holder is reused; without this, a post with no comments or shares
    // would keep the previous post's text.
    clearCommentsShareCount();
    // With 3 comments and 2 shares this reads "3 Comments · 2 shares"; with neither it stays blank.
    if (post.getCommentCount() > 0 || post.getShareCount() > 0) {
      commentsSharesCount.setText(post.getCommentCount() + " " + getActivityContext().getString(R.string.comments) + " "
          + getActivityContext().getString(R.string.string_dot) + " " + post.getShareCount() + " " + getActivityContext().getString(R.string.post_shares_string));
    }
    // A null or empty top-reaction list is treated as having no reactions, and the first-liker
    // prompt is shown instead.
    if (post.getTopReactions() != null && post.getTopReactions().size() > 0) {
      topReactionsWrapper.setVisibility(View.VISIBLE);
      becomeFirstLikerLayout.setVisibility(View.GONE);
      likeCount.setTextColor(getActivityContext().getResources().getColor(R.color.gray));
      likeCount.setText(String.valueOf(post.getReactionCount()));
      // The loop runs over all four slots, not over the reaction list, so unused slots get hidden.
      // With 2 top reactions, slots 0 and 1 show icons and slots 2 and 3 are GONE. Reactions past
      // the fourth are not shown.
      for (int i = 0; i < reactionViews.size(); i++) {
        if (i < post.getTopReactions().size()) {
          reactionViews.get(i).setVisibility(View.VISIBLE);
          // Each slot must contain a SimpleDraweeView tagged "reaction", because the child is
          // found by that tag and cast.
          SimpleDraweeView tempReaction = (SimpleDraweeView) reactionViews.get(i).findViewWithTag("reaction");
          tempReaction.setImageURI(post.getTopReactions().get(i).getThumbnailUrl());
        } else
          reactionViews.get(i).setVisibility(View.GONE);
      }

    } else {
      topReactionsWrapper.setVisibility(View.GONE);
      becomeFirstLikerLayout.setVisibility(View.VISIBLE);
    }
  }

  private void clearCommentsShareCount() {
    commentsSharesCount.setText(null);
  }


  @OnClick
  public void clickedOnCommentsShareCount() {
    // On the post detail screen the comments open in place as a fragment; from anywhere else, the
    // detail screen is opened for this post.
    if (getActivityContext() instanceof PostDetailActivity) {
      openCommentsFragment();
    } else {
      ActivityNavigator.openPostDetail(getActivityContext(), post);
    }
  }

  private void openCommentsFragment() {
    // Any exception, including a ClassCastException when the context is not a
    // ValneLioBaseActivity, is caught, printed and reported to Crashlytics, so the click does not
    // crash.
    try {
      CommentFragment fragment = new CommentFragment();
      Bundle bundle = new Bundle();
      // Fragment arguments: the post under the key "post", and comingFromPostDetail set to true.
      bundle.putParcelable("post", post);
      bundle.putBoolean("comingFromPostDetail", true);
      // The fragment is added over the activity's root content view (android.R.id.content) and
      // pushed on the back stack, so Back removes it.
      fragment.setArguments(bundle);
          ((ValneLioBaseActivity) getActivityContext())
              .getSupportFragmentManager()
              .beginTransaction()
              .add(android.R.id.content, fragment)
              .addToBackStack(null)
              .commit();

    } catch (Exception e) {
      e.printStackTrace();
      Crashlytics.logException(e);
    }
  }

  @OnClick
  public void clickedOnLikeCount() {

  }
}
