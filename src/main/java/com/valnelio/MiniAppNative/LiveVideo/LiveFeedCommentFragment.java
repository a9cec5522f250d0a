/*
 * Shows a live feed's comments in a RecyclerView and lets the hosting LiveFeedActivity push
 * changes into it. addComment inserts the newest comment at the top, addOldComments appends an
 * older page, and removeComment and clearComments prune the list. Tapping the load-previous text
 * asks the activity for an older page and locks the text until resetLoadPrevious runs, which
 * addOldComments calls itself. The position argument from newInstance decides whether the list
 * starts visible.
 */
package com.valnelio.MiniAppNative.LiveVideo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Fragments.BaseFragment;
import com.valnelio.MiniAppNative.LiveVideo.model.Comment2;
import com.valnelio.MiniAppNative.LiveVideo.model.User2;
import com.valnelio.R;

import java.util.ArrayList;

public class LiveFeedCommentFragment extends BaseFragment {

  @BindView(R.id.liveCommentsRecyclerView)
  RecyclerView liveCommentsRecyclerView;
  @BindView(R.id.loadPreviousCommentsText)
  TextView loadPreviousCommentsText;
  LiveCommentsAdapters commentsAdapter;
  LinearLayoutManager layoutManager;
  private boolean commentsHidden = true;
  private boolean loadingPrevious = false;
  /**
   * Index 0 holds the newest comment. The mutators below change this list and then notify the
   * adapter that setupAdapter built from it.
   */
  private ArrayList comments = new ArrayList<Comment2>();

  public static LiveFeedCommentFragment newInstance(int position) {
    Bundle args = new Bundle();
    LiveFeedCommentFragment fragment = new LiveFeedCommentFragment();
    args.putInt("position", position);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_live_feed_comment, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Needs the arguments set by newInstance. Position 1 shows the list, and any other position
    // starts it hidden.
    if (getArguments().getInt("position") == 1) {
      commentsHidden = false;
      liveCommentsRecyclerView.setVisibility(View.VISIBLE);
    } else {
      commentsHidden = true;
      liveCommentsRecyclerView.setVisibility(View.GONE);
    }

    setupAdapter(comments);
  }

  @OnClick(R.id.loadPreviousCommentsText)
  public void loadPreviousCommentsTextClicked() {
    // The flag and the non-clickable text together stop a second tap from requesting another page
    // until resetLoadPrevious clears both.
    if (!loadingPrevious) {
      loadPreviousCommentsText.setText(getString(R.string.progress_message_loading));
      loadPreviousCommentsText.setClickable(false);
      loadingPrevious = true;
      ((LiveFeedActivity) getActivity()).loadPreviousComments();
    }
  }

  @Override
  public final boolean isFragmentActive() {
    return getActivity() != null && isAdded() && !isDetached();
  }

  private void setupAdapter(ArrayList<Comment2> comments) {
    commentsAdapter =
        new LiveCommentsAdapters(
            context, comments, new LiveCommentsAdapters.OnUserClickListener() {
              @Override
              public void onUserClicked(User2 user) {
                ((LiveFeedActivity) getActivity()).showUserOptions(user);
              }
            });
    layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    // Stacking from the end makes a short list sit against the bottom edge of the RecyclerView.
    layoutManager.setStackFromEnd(true);
    liveCommentsRecyclerView.setLayoutManager(layoutManager);
    liveCommentsRecyclerView.setAdapter(commentsAdapter);
  }

  private void scrollToNewComment() {
    // Runs after addComment has inserted at index 0, so the adapter sees the new row before any
    // visible positions are read.
    commentsAdapter.notifyItemInserted(0);
    int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
    // Near the top the list jumps to the new comment, otherwise it keeps the current middle item.
    if (firstVisibleItemPosition == 0 || firstVisibleItemPosition == 1 || firstVisibleItemPosition == 2) {
      liveCommentsRecyclerView.scrollToPosition(0);
    } else {
      // For example, with the first completely visible row past 2 and rows 4 to 9 on screen, it
      // scrolls to (4 + 9) / 2 = 6.
      liveCommentsRecyclerView.scrollToPosition(
          (layoutManager.findFirstVisibleItemPosition() + layoutManager.findLastVisibleItemPosition()) / 2);
    }

    // The load-previous text appears once ten comments are held, the same page size the repository
    // loads.
    if (loadPreviousCommentsText.getVisibility() == View.GONE && comments.size() >= 10) {
      loadPreviousCommentsText.setVisibility(View.VISIBLE);
    }
  }

  public final void addComment(Comment2 comment) {
    if (commentsAdapter != null) {
      // Before onViewCreated the adapter is null, so the comment is dropped, not queued.
      comments.add(0, comment);
      scrollToNewComment();
    }
  }

  public final void addOldComments(ArrayList<Comment2> old) {
    if (commentsAdapter != null) {
      // Older comments go after the existing ones because the list runs from newest to oldest.
      comments.addAll(old);
      commentsAdapter.notifyDataSetChanged();
      resetLoadPrevious();
    }
  }

  public final void removeComment(Comment2 comment) {
    // Removes the first element equal to the given comment, so whether it matches depends on
    // Comment2's equality.
    comments.remove(comment);
    commentsAdapter.notifyDataSetChanged();
  }

  /** Empties the list when the room is reset; like addComment, it does nothing before onViewCreated. */
  public final void clearComments() {
    if (commentsAdapter != null) {
      comments.clear();
      commentsAdapter.notifyDataSetChanged();
    }
  }

  public final void resetLoadPrevious() {
    loadPreviousCommentsText.setText(getString(R.string.load_previous_comments));
    loadPreviousCommentsText.setClickable(true);
    loadingPrevious = false;
  }

}
