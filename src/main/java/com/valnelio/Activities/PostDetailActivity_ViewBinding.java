/*
 * Wires the views of a post detail screen into fields of a PostDetailActivity and attaches click
 * handlers for the retry message, the toolbar back button and the speech button. The constructor
 * looks up each view by id inside the given source view. Required lookups throw if the id is
 * missing or the view has the wrong type, while optional lookups leave the field null. The three
 * clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners later.
 */
package com.valnelio.Activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.valnelio.R;

public class PostDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and the null then marks the binding as already
   * released.
   */
  private PostDetailActivity target;

  /**
   * Kept only so unbind can remove the retry click listener; the same view is also stored on the
   * activity as retryMessageTextView.
   */
  private View retryMessageView;

  private View toolbarBackButtonView;

  private View startSpeechButtonView;

  /**
   * source is the root view searched for every id. Because required lookups throw an exception
   * naming the field, a layout change that drops or retypes one of these ids breaks construction
   * of the whole screen.
   */
  public PostDetailActivity_ViewBinding(final PostDetailActivity target, View source) {
    this.target = target;

    View view;
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.mm_post_header_profile_image_view, "field 'profileImageView'", SimpleDraweeView.class);
    target.mm_post_header_textView = Utils.findRequiredViewAsType(source, R.id.mm_post_header_textView, "field 'mm_post_header_textView'", TextView.class);
    target.mm_post_user_name_view = Utils.findRequiredViewAsType(source, R.id.mm_post_user_name_view, "field 'mm_post_user_name_view'", TextView.class);
    target.headerDateView = Utils.findRequiredViewAsType(source, R.id.headerDateView, "field 'headerDateView'", TextView.class);
    target.seeProfileButton = Utils.findRequiredViewAsType(source, R.id.see_profile_button, "field 'seeProfileButton'", TextView.class);
    target.postDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.post_detail_recycler_view, "field 'postDetailRecyclerView'", RecyclerView.class);
    target.conatinerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.content_post_detail, "field 'conatinerRelativeLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressMessageTextview = Utils.findRequiredViewAsType(source, R.id.progress_message, "field 'progressMessageTextview'", TextView.class);
    target.progressBarLayout = Utils.findRequiredViewAsType(source, R.id.progressBarLayout, "field 'progressBarLayout'", RelativeLayout.class);
    // The description string names the handler method and appears in the error message if the view
    // is not found.
    view = Utils.findRequiredView(source, R.id.retry_message, "method 'progressMessageClickHandler'");
    target.retryMessageTextView = Utils.castView(view, R.id.retry_message, "field 'retryMessageTextView'", TextView.class);
    this.retryMessageView = view;
    // The debouncing listener filters rapid repeat clicks before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View doClickAction) {
        target.progressMessageClickHandler();
      }
    });
    // Uses plain findViewById, so unlike the required lookups this does not throw when the layout
    // has no reactions animation view; animView is then null and code that uses it must check.
    target.animView = source.findViewById(R.id.reactions_animation_view);
    target.likeButtonCount = Utils.findRequiredViewAsType(source, R.id.like_button_count, "field 'likeButtonCount'", TextView.class);
    target.commentButtonCount = Utils.findRequiredViewAsType(source, R.id.comment_button_count, "field 'commentButtonCount'", TextView.class);
    target.shareButtonCount = Utils.findRequiredViewAsType(source, R.id.share_button_count, "field 'shareButtonCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back_button, "method 'onBackPressClickHandler'");
    target.toolbarBackButton = Utils.castView(view, R.id.toolbar_back_button, "field 'toolbarBackButton'", TextView.class);
    this.toolbarBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View doClickAction) {
        target.onBackPressClickHandler();
      }
    });
    target.toolBarShareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'toolBarShareButton'", TextView.class);
    // Optional lookup: toolbar_title, mainContent, the view pager, the tabs and the app bar stay
    // null when the layout lacks them, so the activity must handle layouts without them.
    target.toolbar_title = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.mainContent = Utils.findOptionalViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.mm_post_comment_image = Utils.findRequiredViewAsType(source, R.id.mm_post_comment_image, "field 'mm_post_comment_image'", SimpleDraweeView.class);
    target.post_comment_button = Utils.findRequiredViewAsType(source, R.id.post_comment_button, "field 'post_comment_button'", ImageView.class);
    target.post_comment_box = Utils.findRequiredViewAsType(source, R.id.post_comment_box, "field 'post_comment_box'", EditText.class);
    // This view is both assigned to an activity field and given a click handler, which is why the
    // description mentions both.
    view = Utils.findRequiredView(source, R.id.startSpeechView, "field 'startSpeechView' and method 'startSpeechViewClicked'");
    target.startSpeechView = Utils.castView(view, R.id.startSpeechView, "field 'startSpeechView'", TextView.class);
    this.startSpeechButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View doClickAction) {
        target.startSpeechViewClicked();
      }
    });
    target.postDetailCommentAndLikeViewPager = Utils.findOptionalViewAsType(source, R.id.postDetailCommentAndLikeViewPager, "field 'postDetailCommentAndLikeViewPager'", ViewPager.class);
    target.slidingTabs = Utils.findOptionalViewAsType(source, R.id.slidingTabs, "field 'slidingTabs'", TabLayout.class);
    target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
  }

  // Releases the click listeners set up in the constructor.
  @Override
  public void unbind() {
    // Makes a repeated unbind a no-op; without it the second call would dereference the
    // already-nulled view fields.
    if (target == null) {
      return;
    }
    // Only the listeners and this binding's own references are cleared; the view fields assigned
    // on the activity keep their values.
    target = null;
    retryMessageView.setOnClickListener(null);
    retryMessageView = null;
    toolbarBackButtonView.setOnClickListener(null);
    toolbarBackButtonView = null;
    startSpeechButtonView.setOnClickListener(null);
    startSpeechButtonView = null;
  }

}
