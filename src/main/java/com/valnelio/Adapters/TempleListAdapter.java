/*
 * Shows temples as follow_these_channels cards, where a String element in the list stands for a
 * prompt card asking the user to enable location. onCreateViewHolder inflates the card, fixes the
 * name at two lines and the bio at three, and loads the two icon drawables. onBindViewHolder then
 * chooses by the element's runtime type between the prompt and a temple card. The prompt opens the
 * nearby temple screen and a temple card opens that temple's feed, both through ActivityNavigator.
 */
package com.valnelio.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Models.Temple;
import com.valnelio.R;
import com.valnelio.ViewHolders.FollowerListViewHolder;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.FrescoHelper;
import com.valnelio.util.UiUtils;

import java.util.List;

public final class TempleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The context.
     */
    private Context context;


    /**
     * The list items to display.
     */
    private List temples;

    /**
     * The width to scale profile image down to.
     */
    private int imageWidth = 0;
    /**
     * the height to scale profile image down to.
     */
    private int imageHeight = 0;
    /**
     * Default temple icon.
     * Used as placeholder while a temple image loads.
     */
    private Drawable enableLocationIcon;
    /**
     * Location share icon.
     * Shown for the item asking to enable location.
     */
    private Drawable placeholderIcon;

    /**
     * Instantiates a new Temple list adapter.
     *
     * @param context the context
     * @param itemList the list of items to display
     */
    public TempleListAdapter(final Context context, final List<Temple> itemList) {
        this.context = context;
        // Stored as a raw List, so String placeholders may sit among the Temple objects; any
        // element that is not a String is later cast to Temple.
        temples = itemList;
        // Both sides use 120 dp converted to pixels once, so every thumbnail is requested at the
        // same square size.
        imageWidth = UiUtils.dpToPx(120.0F);
        imageHeight = UiUtils.dpToPx(120.0F);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                 final int viewType) {
        // The card is inflated from the parent's context, while drawables and strings come from
        // the adapter's context.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.follow_these_channels, parent, false);


        RecyclerView.ViewHolder vh = new FollowerListViewHolder(v);
        // The drawables are loaded again each time a holder is created; they live in adapter
        // fields, so all holders share the latest pair.
        enableLocationIcon = context.getResources().getDrawable(R.drawable.default_temple_icon);
        placeholderIcon = context.getResources().getDrawable(R.drawable.locationshare);

        ((FollowerListViewHolder) vh).getUserName().setMinLines(2);
        ((FollowerListViewHolder) vh).getUserName().setMaxLines(2);

        ((FollowerListViewHolder) vh).getUserBio().setMinLines(3);
        ((FollowerListViewHolder) vh).getUserBio().setMaxLines(3);

        // The line limits are set once per holder, so binding only has to change the text, image
        // and listeners.
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {

        // A String element marks the location prompt; only its type is checked, and its text is
        // never read.
        if (temples.get(position) instanceof String) {
            ((FollowerListViewHolder) holder).getProfileImage().getHierarchy().setPlaceholderImage(placeholderIcon);
            ((FollowerListViewHolder) holder).getProfileImage().setController(
                    FrescoHelper.loadThumbnail(Uri.parse("res:///2131231102"),
                            imageWidth, imageHeight, ((FollowerListViewHolder) holder).getProfileImage()));
            ((FollowerListViewHolder) holder).getUserName().setText(context.getResources().getText(R.string.enable_location_title));
            ((FollowerListViewHolder) holder).getUserName().setTypeface(null, Typeface.BOLD);
            ((FollowerListViewHolder) holder).getUserBio().setText(context.getResources().getText(R.string.enable_location_text));
            ((FollowerListViewHolder) holder).getFollowButton().setText(context.getString(R.string.enable_location_button));
            ((FollowerListViewHolder) holder).getFollowButton().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The button and the image both lead to the same screen, so the whole
                            // card acts as one target.
                            ActivityNavigator.openNearbyTempleScreen(context);
                        }
                    });

            ((FollowerListViewHolder) holder).getProfileImage().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityNavigator.openNearbyTempleScreen(context);
                        }
                    }
              );
        } else {
            // Any element that is not a String is assumed to be a Temple; another type here would
            // throw ClassCastException.
            final Temple temple = (Temple) temples.get(position);
            ((FollowerListViewHolder) holder).getProfileImage().getHierarchy().setPlaceholderImage(enableLocationIcon);

                ((FollowerListViewHolder) holder).getProfileImage().setController(
                        FrescoHelper.loadThumbnail(Uri.parse(temple.getImageUrl()),
                                imageWidth, imageHeight, ((FollowerListViewHolder) holder).getProfileImage()));

                ((FollowerListViewHolder) holder).getUserName().setText(temple.getName());

                ((FollowerListViewHolder) holder).getUserName().setTypeface(null, Typeface.BOLD);
                ((FollowerListViewHolder) holder).getUserBio().setText(temple.getAddress());
                ((FollowerListViewHolder) holder).getFollowButton().setText(context.getString(R.string.show_temple));


                ((FollowerListViewHolder) holder).getFollowButton().setOnClickListener(
                        new View.OnClickListener() {
                            // The listener captures the final temple, and each bind sets new
                            // listeners, so a recycled card opens the feed of the temple it now
                            // shows, not its previous one.
                            @Override
                            public void onClick(View view) {
                                //launch Temple feed
                                ActivityNavigator.openTempleFeed(context, temple.getId());

                            }
                        });




                ((FollowerListViewHolder) holder).getProfileImage().setOnClickListener(
                        new View.OnClickListener() {
                            // The image repeats the button's action with the same captured temple
                            // id.
                            @Override
                            public void onClick(View view) {
                                //launch Temple feed
                                ActivityNavigator.openTempleFeed(context, temple.getId());


                            }
                        });

        }
    }

    @Override
    public int getItemCount() {
        // Prompt entries are counted along with temples, since both share the one list.
        return temples.size();
    }


}
