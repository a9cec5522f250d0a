/*
 * Shows a post's full text. The constructor lifts the line cap and removes the click handler, and
 * each bind clears the view before appending the new text.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;

import com.valnelio.Models.Post;

public final class PostTextViewHolder extends
	MMPostTextContentViewHolder {
	private Post post;

	public PostTextViewHolder(View v) {
		super(v);
		hashTagTextView.setMaxLines(1000);
		hashTagTextView.setOnClickListener(null);
	}

	@Override
	public void bindPost(Post post) {
		this.post = post;
		final String tag = "PostDetail";
		hashTagTextView.setText("");
		String text = post.getText();
		hashTagTextView.appendText(text,
			getActivityContext(), tag, post);
	}
}
