/*
 * Shows up to five thumbnails for a merged activity item that lists either users or temples, and
 * opens the matching profile or temple feed when one is tapped. The constructor binds five image
 * views and collects them in an ordered list. bindFeedItem hides all five, then shows and loads
 * one slot per list entry, up to five. Each click handler reads the stored item at a fixed index
 * from 0 to 4 and navigates only if the list is long enough and the entry is non-null, so a tap
 * before any bind does nothing.
 */
package com.valnelio.ViewHolders.Post;

import android.net.Uri;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Models.HttpModels.ActivityItem;
import com.valnelio.Models.HttpModels.TempleListItem;
import com.valnelio.Models.HttpModels.UserListItem;
import com.valnelio.Models.Temple;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.FrescoHelper;

import java.util.ArrayList;
import java.util.List;

public class MMMergedJoinedImagesViewHolder extends PostBaseViewHolder {
    @BindView(R.id.user_image_view1) SimpleDraweeView userImageView1;
    @BindView(R.id.user_image_view2) SimpleDraweeView userImageView2;
    @BindView(R.id.user_image_view3) SimpleDraweeView userImageView3;
    @BindView(R.id.user_image_view4) SimpleDraweeView userImageView4;
    @BindView(R.id.user_image_view5) SimpleDraweeView userImageView5;
    /**
     * The order fixes the mapping: index i of the users or temples list is shown in
     * imageViews.get(i).
     */
    private List<SimpleDraweeView> imageViews;
    /**
     * Set only by bindFeedItem for UserListItem or TempleListItem; every click handler reads it.
     */
    private ActivityItem feedItem;

    public MMMergedJoinedImagesViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Built after ButterKnife.bind so the list holds the bound views and not null fields.
        imageViews = new ArrayList<>();
        imageViews.add(userImageView1);
        imageViews.add(userImageView2);
        imageViews.add(userImageView3);
        imageViews.add(userImageView4);
        imageViews.add(userImageView5);
    }

    // Each image opens the user profile or temple feed at the same position in the item
    @OnClick
    public void openEntryInImageView1() {
        // The size check keeps get(0) in range; an empty users list skips this branch, and a null
        // first entry is skipped by the next check.
        if (feedItem instanceof UserListItem && (((UserListItem) feedItem).getUsers().size() > 0) && (((UserListItem) feedItem).getUsers().get(0)) != null) {
            User user = ((UserListItem) feedItem).getUsers().get(0);
            ActivityNavigator.openUserProfile(getActivityContext(), user.getId(), user.getName());
        }

        // The same index test is applied to temple lists, opening a temple feed instead of a
        // profile.
        if (feedItem instanceof TempleListItem && (((TempleListItem) feedItem).getTemples().size() > 0) && (((TempleListItem) feedItem).getTemples().get(0)) != null) {
            Temple temple = ((TempleListItem) feedItem).getTemples().get(0);
            ActivityNavigator.openTempleFeed(getActivityContext(), temple.getId());
        }
    }

    @OnClick
    public void openEntryInImageView2() {
        // Index 1 requires size greater than 1, so at least two entries.
        if (feedItem instanceof UserListItem && (((UserListItem) feedItem).getUsers().size() > 1) && (((UserListItem) feedItem).getUsers().get(1)) != null) {
            User user = ((UserListItem) feedItem).getUsers().get(1);
            ActivityNavigator.openUserProfile(getActivityContext(), user.getId(), user.getName());
        }

        if (feedItem instanceof TempleListItem && (((TempleListItem) feedItem).getTemples().size() > 1) && (((TempleListItem) feedItem).getTemples().get(1)) != null) {
            Temple temple = ((TempleListItem) feedItem).getTemples().get(1);
            ActivityNavigator.openTempleFeed(getActivityContext(), temple.getId());
        }
    }

    @OnClick
    public void openEntryInImageView3() {
        if (feedItem instanceof UserListItem && (((UserListItem) feedItem).getUsers().size() > 2) && (((UserListItem) feedItem).getUsers().get(2)) != null) {
            User user = ((UserListItem) feedItem).getUsers().get(2);
            ActivityNavigator.openUserProfile(getActivityContext(), user.getId(), user.getName());
        }

        if (feedItem instanceof TempleListItem && (((TempleListItem) feedItem).getTemples().size() > 2) && (((TempleListItem) feedItem).getTemples().get(2)) != null) {
            Temple temple = ((TempleListItem) feedItem).getTemples().get(2);
            ActivityNavigator.openTempleFeed(getActivityContext(), temple.getId());
        }
    }

    @OnClick
    public void openEntryInImageView4() {
        if (feedItem instanceof UserListItem && (((UserListItem) feedItem).getUsers().size() > 3) && (((UserListItem) feedItem).getUsers().get(3)) != null) {
            User user = ((UserListItem) feedItem).getUsers().get(3);
            ActivityNavigator.openUserProfile(getActivityContext(), user.getId(), user.getName());
        }

        if (feedItem instanceof TempleListItem && (((TempleListItem) feedItem).getTemples().size() > 3) && (((TempleListItem) feedItem).getTemples().get(3)) != null) {
            Temple temple = ((TempleListItem) feedItem).getTemples().get(3);
            ActivityNavigator.openTempleFeed(getActivityContext(), temple.getId());
        }
    }

    @OnClick
    public void openEntryInImageView5() {
        // The last slot reads index 4; entries from index 5 onward have no slot and cannot be
        // opened from this row.
        if (feedItem instanceof UserListItem && (((UserListItem) feedItem).getUsers().size() > 4) && (((UserListItem) feedItem).getUsers().get(4)) != null) {
            User user = ((UserListItem) feedItem).getUsers().get(4);
            ActivityNavigator.openUserProfile(getActivityContext(), user.getId(), user.getName());
        }

        if (feedItem instanceof TempleListItem && (((TempleListItem) feedItem).getTemples().size() > 4) && (((TempleListItem) feedItem).getTemples().get(4)) != null) {
            Temple temple = ((TempleListItem) feedItem).getTemples().get(4);
            ActivityNavigator.openTempleFeed(getActivityContext(), temple.getId());
        }
    }

    public final void bindFeedItem(ActivityItem feedItem) {
        // Hiding every slot first keeps slots past the new list's length hidden, so a reused row
        // does not keep showing images from its previous item.
        for (SimpleDraweeView imageView : imageViews) {
            imageView.setVisibility(View.GONE);
        }

        if (feedItem instanceof UserListItem) {
            this.feedItem = feedItem;

            // The loop stops at the shorter of the list and the five slots; 3 users fill slots 1
            // to 3 and leave 4 and 5 hidden, while 8 users fill all five.
            for (int i = 0; i < ((UserListItem) this.feedItem).getUsers().size() && i < imageViews.size(); i++) {
                // Detaches the previous image request from the reused view before the new
                // controller is set.
                imageViews.get(i).setController(null);
                imageViews.get(i).setVisibility(View.VISIBLE);
                String profileImageUrl = ((UserListItem) this.feedItem).getUsers().get(i).getImageUrl();
                int size = 64;
                SimpleDraweeView imageView = imageViews.get(i);
                imageView.setController(FrescoHelper.loadThumbnail(Uri.parse(profileImageUrl), size, size, imageView));
            }
        }

        // Temple lists fill the slots the same way from each temple's image URL. An item of any
        // other type leaves all five slots hidden.
        if (feedItem instanceof TempleListItem) {
            this.feedItem = feedItem;

            for (int i = 0; i < ((TempleListItem) this.feedItem).getTemples().size() && i < imageViews.size(); i++) {
                imageViews.get(i).setController(null);
                imageViews.get(i).setVisibility(View.VISIBLE);
                String profileImageUrl = ((TempleListItem) this.feedItem).getTemples().get(i).getImageUrl();
                int size = 64;
                SimpleDraweeView imageView = imageViews.get(i);
                imageView.setController(FrescoHelper.loadThumbnail(Uri.parse(profileImageUrl), size, size, imageView));
            }
        }
    }
}
