/*
 * Section header row for the feed, filled in one of two ways: bindHeader picks a fixed title from
 * the headerType given to the constructor, while bind reads the title and card type from a JSON
 * object. The card type then decides the title color, whether the see-all button shows, and what a
 * tap on it does. A later call to bind replaces any click listener that bindHeader set.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.valnelio.R;
import com.valnelio.data.KeyValue;
import com.valnelio.util.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;

public class MMSuggestedFollowersTitleViewHolder extends PostBaseViewHolder {

  @BindView(R.id.who_to_follow_button)
  TextView seeAllButton;
  @BindView(R.id.suggested_users_title)
  TextView titleTextView;

  private JsonObject data;
  private int headerType;
  /**
   * These are public, static and mutable, and headerType is compared against them. A holder built
   * with the one-argument constructor keeps headerType 0, which matches neither.
   */
  public static int templeHeaderType = 1;
  public static int recentPostsType = 2;

  public MMSuggestedFollowersTitleViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public MMSuggestedFollowersTitleViewHolder(View itemView, int headerType) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    this.headerType = headerType;
  }

  public final void bindHeader() {
    titleTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blackColor));
     // With headerType 0 neither branch runs, so the title text and the button keep whatever state
     // they already had.
     if (headerType == templeHeaderType) {
      titleTextView.setText(getActivityContext().getString(R.string.temple_post_header));
      seeAllButton.setVisibility(View.VISIBLE);
      seeAllButton.setOnClickListener(MMSuggestedFollowersTitleViewHolder:: onSeeAllClicked);

    } else if (headerType == recentPostsType) {
      titleTextView.setText(getActivityContext().getString(R.string.recent_posts));
      seeAllButton.setVisibility(View.GONE);
    }
  }

  /**
   * Static, so it needs no holder state; it broadcasts a KeyValue event on the default EventBus
   * for any subscriber.
   */
  private static void onSeeAllClicked(View view) {
    KeyValue keyValue = new KeyValue("transfer_action", "see_all_clicked");
    EventBus.getDefault().post(keyValue);
  }


  public final void bind(JsonObject data) {
    this.data = data;

    // Both "title" and "type" must be present, because Gson's get returns null for a missing key
    // and getAsString would then throw.
    titleTextView.setText(data.get("title").getAsString());
    updateSeeAllVisibility();

    String cardType = data.get("type").getAsString();
    if (cardType.equals("youtubePlaylist") ||
            cardType.equals("audioPlaylist") ||
            cardType.equals("audioUrlPlaylist") ||
            cardType.equals("trendingTagList")) {
      titleTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blackColor));
    }

    seeAllButton.setOnClickListener(view -> onActionClicked(view));

  }

  private void onActionClicked(View view) {
    performAction();
  }

  /**
   * Types without a case, such as audioUrlPlaylist, leave the button as it was after the holder's
   * previous binding.
   */
  private void updateSeeAllVisibility() {
    switch (data.get("type").getAsString()) {
      case "followPeople":
        seeAllButton.setVisibility(View.VISIBLE);
        break;
      case "trendingTagList":
        seeAllButton.setVisibility(View.GONE);
        break;
      case "recommendedTemples":
        seeAllButton.setVisibility(View.GONE);
        break;
      case "recommendedChannels":
        seeAllButton.setVisibility(View.GONE);
        break;
      case "youtubePlaylist":
        seeAllButton.setVisibility(View.GONE);
        break;
      case "audioPlaylist":
        seeAllButton.setVisibility(View.VISIBLE);
        break;
    }
  }

  private void performAction() {
    String type = data.get("type").getAsString();
    // Only followPeople and youtubePlaylist react; a tap on any other type does nothing.
    switch (type) {
      case "followPeople":
        // show followers
        ActivityNavigator.openMyFollowers(getActivityContext());
        break;
      case "youtubePlaylist":
        Toast.makeText(getActivityContext(), "Wat to do", Toast.LENGTH_SHORT).show();
        break;
    }
  }

  public final TextView getSeeAllButton() {
    return seeAllButton;
  }
}
