/*
 * Shows a post's hashtags as a row of tag views, each of which opens the explore screen for its
 * tag. bindHashtags rebuilds the row from scratch. It empties horizontalTagView, builds one
 * TagView per tag inside a new LinearLayout that copies the container's layout params, and adds
 * that layout as the container's only child. Tapping a tag logs an analytics event and then
 * navigates.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.valnelio.R;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.CustomViews.TagView;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;

import java.util.List;

public class PostDetailHashtagsViewHolder extends PostBaseViewHolder {

	@BindView(R.id.hash_tag_view_title)
	TextView hashTagTitleView;

	@BindView(R.id.horizontalTagView)
	LinearLayout horizontalTagView;

	@BindView(R.id.parentView)
	LinearLayout parentView;

	private boolean tagsVisible = false;

	public PostDetailHashtagsViewHolder(View view) {
		super(view);
		ButterKnife.bind(this, view);
	}

	public void bindHashtags(List<HashTag> tags) {
		buildTagViews(tags);
	}

	private void buildTagViews(List<HashTag> tags) {
		// Clearing first means a repeated bind replaces the tags instead of stacking them. An
		// empty list leaves a single empty inner layout.
		horizontalTagView.removeAllViews();

		LinearLayout linearLayout = new LinearLayout(horizontalTagView.getContext());
		ViewGroup.LayoutParams params = horizontalTagView.getLayoutParams();
		linearLayout.setLayoutParams(params);

		for (HashTag tag : tags) {
			TagView tagView = new TagView(itemView.getContext());
			linearLayout.addView(tagView.getView());
			tagView.getView().setClickable(false);
			tagView.setText(tag.text);
			tagView.applyHashTagStyle();
			// The lambda captures the tag from this iteration, so each view opens its own tag.
			tagView.setClickListener(() -> {
				openHashtag(tag);
			});
		}

		horizontalTagView.addView(linearLayout);
	}

	private void openHashtag(HashTag tag) {
		((ValneLioBaseActivity) getActivityContext()).trackTypeEvent(AnalyticsEvents.POST_TAG_CLICKED);
		ActivityNavigator.openExploreTag(itemView.getContext(), tag.text, "POST_DETAIL");
	}
}
