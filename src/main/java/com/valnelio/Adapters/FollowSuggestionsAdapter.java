/*
 * Shows follow suggestions in a RecyclerView, one card per Follower, with a 120 dp thumbnail, a
 * verified badge, the name, and either the follow reason or the bio. onCreateViewHolder inflates a
 * FollowerListViewHolder, and onBindViewHolder hands it to bindFollower, which fills the card and
 * wires its clicks. The follow button's label and action depend on whether the viewer already
 * follows the card's user or is that user. Such cards open the profile. Other cards log a
 * FOLLOW_CLICKED analytics event, call the inherited toggleFollow and post a FollowChangedEvent on
 * the default EventBus. updateFollowButton holds the two button looks.
 */
package com.valnelio.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.Follower;
import com.valnelio.R;
import com.valnelio.ViewHolders.FollowerListViewHolder;
import com.valnelio.events.FollowChangedEvent;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.FrescoHelper;
import com.valnelio.util.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter for the follow suggestions list.
 */

public final class FollowSuggestionsAdapter extends UserFollowAdapter {


    /**
     * Used for the string, drawable and colour lookups in updateFollowButton.
     */
    private Context context;
    /**
     * The caller's list reference is kept as given, so getItemCount and binding read whatever that
     * list holds at the time.
     */
    private List<Follower> followers;
    /**
     * The 0 defaults never reach a load, because the constructor overwrites both sizes before any
     * row is bound.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;
    /**
     * Compared with each follower's id to find the viewer's own card.
     */
    private long currentUserId;

    /**
     * context must be a ValneLioBaseActivity for the super call. The 120 dp square thumbnail size
     * is converted to pixels once and reused for every row.
     */
    public FollowSuggestionsAdapter(Context context, List<Follower> followers, long currentUserId) {
        super((ValneLioBaseActivity) context);
        this.context = context;
        this.followers = followers;
        this.currentUserId = currentUserId;
        imageWidth = UiUtils.dpToPx(120.0F);
        imageHeight = UiUtils.dpToPx(120.0F);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.follow_these_people_view, parent, false);
        return new FollowerListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates FollowerListViewHolder.
        bindFollower((FollowerListViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return followers.size();
    }

    private void bindFollower(final FollowerListViewHolder holder, final int position) {
        final Follower follower = followers.get(position);
        holder.getProfileImage().setController(
                FrescoHelper.loadThumbnail(Uri.parse(follower.getImageUrl()), imageWidth, imageHeight, holder.getProfileImage()));

        // Both branches set visibility because holders are recycled, and a reused card could
        // otherwise keep the previous user's badge.
        if (follower.isIdentityVerified()) {
            holder.getVerifiedUserIcon().setVisibility(View.VISIBLE);
        } else {
            holder.getVerifiedUserIcon().setVisibility(View.GONE);
        }

        holder.getProfileImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile(follower);
            }
        });

        holder.getUserName().setText(follower.getName());
        holder.getUserName().setTypeface(null, Typeface.BOLD);

        // A non-null followee reason takes priority, so the bio shows only when no reason is
        // given.
        if (follower.getFolloweeReason() == null) {
            holder.getUserBio().setText(follower.getBio());
        } else {
            holder.getUserBio().setText(follower.getFolloweeReason());
        }

        // The label treats the viewer's own card as followed. The click branch below does the same,
        // so the own card opens the profile.
        if (follower.isViewerFollows() || currentUserId == follower.getId()) {
            updateFollowButton(holder.getFollowButton(), true, false);
        } else {
            updateFollowButton(holder.getFollowButton(), false, false);
        }

        // The same test as the label, so a card that reads as the profile button also behaves as
        // one.
        if (follower.isViewerFollows() || currentUserId == follower.getId()) {
            holder.getFollowButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProfile(follower);
                }
            });
        } else {
            holder.getFollowButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label flips at once, before toggleFollow runs. In this branch the viewer
                    // is not the card's user, so the popUp flag is false.
                    updateFollowButton(holder.getFollowButton(), !follower.isViewerFollows(), currentUserId == follower.getId());
                    // The two analytics maps differ only in TYPE, which is Channel or User.
                    if (follower.isChannelUser()) {
                        HashMap<String, String> attributes = new HashMap<>();
                        attributes.put("FROM", "FollowThesePeople");
                        attributes.put("TYPE", "Channel");
                        attributes.put("followee", String.valueOf(follower.getId()));
                        activity.logEvent(AnalyticsEvents.FOLLOW_CLICKED, attributes);
                    } else {
                        HashMap<String, String> attributes = new HashMap<>();
                        attributes.put("FROM", "FollowThesePeople");
                        attributes.put("TYPE", "User");
                        attributes.put("followee", String.valueOf(follower.getId()));
                        activity.logEvent(AnalyticsEvents.FOLLOW_CLICKED, attributes);
                    }

                    // position is the one captured when the card was bound.
                    toggleFollow(follower, position);
                    EventBus.getDefault().post(new FollowChangedEvent());
                }
            });
        }
    }


    /**
     * Either flag gives the profile label on the profile background. Both looks use white text.
     */
    private void updateFollowButton(Button followButton, boolean following, boolean popUp) {
        if (following || popUp) {
            followButton.setText(context.getString(R.string.user_profile_popup_button));
            UiUtils.setBackgroundCompat(context, followButton, R.drawable.bg_noti_see_profile);
            UiUtils.setTextColorCompat(context, followButton, R.color.white);
        } else {
            followButton.setText(context.getString(R.string.follow));
            UiUtils.setBackgroundCompat(context, followButton, R.drawable.bg_red_rounded);
            UiUtils.setTextColorCompat(context, followButton, R.color.white);
        }
    }
}
