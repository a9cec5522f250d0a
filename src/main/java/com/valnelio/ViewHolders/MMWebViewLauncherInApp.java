/*
 * Feed cell that shows an image, a title, a description and a button, and opens a web view at a
 * stored URL when the button is tapped. bindContent fills the views and saves the URL. The click
 * handler, wired to the action button by the binding class, reads the saved value at tap time.
 * Before any bindContent call, that value is the empty string.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.valnelio.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.ActivityNavigator;

public class MMWebViewLauncherInApp extends PostBaseViewHolder {

	@BindView(R.id.image_view)
	SimpleDraweeView image_view;

	@BindView(R.id.title_text_view)
	TextView titleTextView;

	@BindView(R.id.description_text_view)
	TextView descriptionTextView;

	@BindView(R.id.action_button)
	TextView actionButton;

	private String actionUrl = "";

	public MMWebViewLauncherInApp(View view) {
		super(view);
		ButterKnife.bind(this, view);
	}

	public void bindContent(String imageUrl, String title, String description, String buttonText, String actionUrl) {
		this.actionUrl = actionUrl;

		image_view.setImageURI(imageUrl);
		titleTextView.setText(title);
		descriptionTextView.setText(description);
		actionButton.setText(buttonText);
	}

	@OnClick
	public void handleActionButonClicked() {
		ActivityNavigator.openWebView(itemView.getContext(), actionUrl);
	}

}
