/*
 * Fills one leaderboard row and sets its click action, using the same four views for temples and
 * users and choosing between them by the type string. For "TrendingTempleCheckins" it shows the
 * image, the integer check-in count, the name and the address, and a tap opens the temple feed.
 * Any other type shows the string check-in count, the name and the friendly id, and a tap opens
 * the user profile. Images load through Fresco, with a bundled resource image when the URL is
 * empty.
 */
package com.valnelio.v2.Temples.Leaderboard;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.FrescoHelper;

public class LeaderboardCheckinViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.temple_image_view)
    SimpleDraweeView temple_image_view;

    @BindView(R.id.checkin_count_view)
    TextView checkin_count_view;

    @BindView(R.id.temple_title_view)
    TextView temple_title_view;

    @BindView(R.id.temple_address_view)
    TextView temple_address_view;

    /**
     * Binding happens once per holder, and recycled holders reuse the same view references.
     */
    public LeaderboardCheckinViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(final LeaderboardCheckinModel model, String type) {

        // The match is exact, so any other string, including one that differs only in case, takes
        // the user branch.
        if (type.equals("TrendingTempleCheckins")) {

            // A null or empty URL shows the bundled image referenced by the res URI instead of
            // making a network load.
            if (TextUtils.isEmpty(model.getImageUrl())) {
                // res:// URI pointing at a bundled drawable resource id
                final Uri defaultUri = new Uri.Builder().scheme("res").path("2131230944").build();
                temple_image_view.setImageURI(defaultUri);
            } else {
                // The placeholder set on the hierarchy is shown while the remote thumbnail loads.
                GenericDraweeHierarchy hierarchy = temple_image_view.getHierarchy();
                hierarchy.setPlaceholderImage(R.drawable.default_temple_icon);
                temple_image_view.setHierarchy(hierarchy);
                temple_image_view.setController(FrescoHelper.loadThumbnail(Uri.parse(model.getImageUrl()), 60, 60, temple_image_view));
            }

            // Concatenating with "" turns the int into text; passing the int to setText directly
            // would be read as a string resource id.
            checkin_count_view.setText(model.getTempleCheckinCount() + "");

            temple_title_view.setText(model.getName());
            temple_address_view.setText(model.getAddress());

            // The listener is set again on every bind because recycled rows must not keep the
            // previous model, and the lambda captures the final model.
            itemView.setOnClickListener((v) -> ActivityNavigator.openTempleFeed(itemView.getContext(), model.getId()));

        } else {

            if (TextUtils.isEmpty(model.getImageUrl())) {
                final Uri defaultUri = new Uri.Builder().scheme("res").path("2131230945").build();
                temple_image_view.setImageURI(defaultUri);
            } else {
                GenericDraweeHierarchy hierarchy = temple_image_view.getHierarchy();
                hierarchy.setPlaceholderImage(R.drawable.default_user_image);
                temple_image_view.setHierarchy(hierarchy);
                temple_image_view.setController(FrescoHelper.loadThumbnail(Uri.parse(model.getImageUrl()), 60, 60, temple_image_view));
            }

            checkin_count_view.setText(model.getUserCheckinCount());
            temple_title_view.setText(model.getName());
            // In the user layout the address view shows the friendly id.
            temple_address_view.setText(model.getFriendlyId());

            itemView.setOnClickListener((v)->{
                ActivityNavigator.openUserProfile(itemView.getContext(), model.getId(), model.getName());
            });
        }


    }
}
