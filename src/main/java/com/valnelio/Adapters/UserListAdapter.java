/*
 * Renders one untyped list holding four kinds of rows: Follower and Member items become user rows,
 * DraftOptions become title rows, and DraftText becomes a "see more" row. getItemViewType picks a
 * type from each item's class and onCreateViewHolder maps it to a layout and holder.
 * onBindViewHolder then fills the row by holder class and calls the parent bind for every row.
 * Tapping a user row opens the profile. The follow button toggles following and logs an analytics
 * event, but only for users who are not yet followed and are not the viewer. screenType chooses
 * both the analytics source and whether a followee reason or a bio is shown.
 */
package com.valnelio.Adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.DraftOptions;
import com.valnelio.Models.DraftText;
import com.valnelio.Models.Follower;
import com.valnelio.Models.Member;
import com.valnelio.R;
import com.valnelio.ViewHolders.FollowerListViewHolder;
import com.valnelio.ViewHolders.SeeMoreViewHolder;
import com.valnelio.ViewHolders.TitleButtonViewHolder;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.FrescoHelper;
import com.valnelio.util.UiUtils;

import java.util.HashMap;
import java.util.List;

public final class UserListAdapter extends UserFollowAdapter {

    /**
     * Compared with 3 to show the followee reason instead of the bio, and with 5 to tag follow
     * events as coming from the temple members screen.
     */
    private final int screenType;
    private Context context;
    private List items;
    /**
     * Compared with each user's id to detect the viewer's own row, which never gets a follow
     * action.
     */
    private long viewerId;
    /**
     * May stay null, in which case "see more" taps do nothing.
     */
    private OnSeeMoreClickListener listener;

    /**
     * The context must be a ValneLioBaseActivity, or the cast throws ClassCastException. The list
     * is kept by reference, not copied.
     */
    public UserListAdapter(Context context, List items, long viewerId, int screenType) {
        super((ValneLioBaseActivity) context);
        this.context = context;
        this.items = items;
        this.viewerId = viewerId;
        this.screenType = screenType;
    }

    public void setListener(OnSeeMoreClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View types: 11 user row, 12 title with button, 13 empty title, 14 "see more"
        if (viewType == 12) {
            View view = inflater.inflate(R.layout.list_item_title_view_button, parent, false);
            return new TitleButtonViewHolder(view);
        } else if (viewType == 11) {
            View view = inflater.inflate(R.layout.list_item_followee_followers, parent, false);
            return new FollowerListViewHolder(view);
        } else if (viewType == 13) {
            View view = inflater.inflate(R.layout.list_item_no_item, parent, false);
            // The empty-title row reuses TitleButtonViewHolder with a different layout, so
            // onBindViewHolder binds it through the same branch as type 12.
            return new TitleButtonViewHolder(view);
        } else if (viewType == 14) {
            View view = inflater.inflate(R.layout.list_item_see_more, parent, false);
            return new SeeMoreViewHolder(view);
        } else {
            // Types outside 11 to 14 are created by UserFollowAdapter.
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Binding dispatches on the holder's class, not on the view type, so both title row types
        // take this branch.
        if (holder instanceof TitleButtonViewHolder) {
            TitleButtonViewHolder vh = (TitleButtonViewHolder) holder;
            vh.setTitle(((DraftOptions) items.get(position)).primaryText);
            // An enabled option hides the add-contact button. A disabled one shows its secondary
            // text as a subtitle instead.
            if (((DraftOptions) items.get(position)).isEnabled) {
                vh.getAddContactButtonView().setVisibility(View.GONE);
            } else {
                vh.setSubTitle(((DraftOptions) items.get(position)).secondaryText);
            }
        } else if (holder instanceof FollowerListViewHolder) {
            bindFollower((FollowerListViewHolder) holder, position, items.get(position));
        } else if (holder instanceof SeeMoreViewHolder) {
            ((SeeMoreViewHolder) holder).setText(((DraftText) items.get(position)).primaryText);
            ((SeeMoreViewHolder) holder).setArrowVisible(((DraftText) items.get(position)).isEnabled);
            ((SeeMoreViewHolder) holder).getParentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSeeMoreClick(((DraftText) items.get(position)).secondaryText);
                    }
                }
            });
        }
        // Runs after the branches above, for every kind of holder.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The item must be a Follower or a Member, because anything that is not a Follower is cast to
     * Member.
     */
    private void bindFollower(final FollowerListViewHolder holder, final int position, final Object item) {
        final boolean isFollower = item instanceof Follower;

        boolean following = isFollower ? ((Follower) item).isViewerFollows() : ((Member) item).isViewerFollows();
        boolean isSelf = isFollower ? viewerId == ((Follower) item).getId() : viewerId == ((Member) item).getId();

        String name = isFollower ? ((Follower) item).getName() : ((Member) item).getName();
        String profileImgUrl = isFollower ? ((Follower) item).getImageUrl() : ((Member) item).getImageUrl();

        // Members carry no followee reason, so a Member row on screen type 3 gets null bio text.
        String followeeReason = isFollower ? ((Follower) item).getFolloweeReason() : null;
        String bio = isFollower ? ((Follower) item).getBio() : ((Member) item).getBio();

        // Kept as a string for the "followee" analytics parameter.
        final String followeeId = String.valueOf(isFollower ? ((Follower) item).getId() : ((Member) item).getId());
        boolean isUserVerified = isFollower ? ((Follower) item).isIdentityVerified() : ((Member) item).isIdentityVerified();

        View.OnClickListener openProfileListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile(item);
            }
        };

        // The click listener captures the follow state as it was at bind time.
        final boolean finalIsSelf = isSelf;
        final boolean finalFollowing = following;
        View.OnClickListener followListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is repainted in the opposite state before toggleFollow runs. For
                // example, tapping Follow on an unfollowed user turns the button into the profile
                // label at once. activity, toggleFollow and openProfile come from
                // UserFollowAdapter.
                bindFollowButton(holder.getFollowButton(), !finalFollowing, finalIsSelf);
                HashMap<String, String> parameters = new HashMap<>();
                if (screenType == 5) {
                    parameters.put("FROM", "templeMembersScreen");

                } else {
                    parameters.put("FROM", "FollowThesePeople");
                }
                parameters.put("followee", followeeId);
                activity.logEvent(AnalyticsEvents.FOLLOW_CLICKED, parameters);
                toggleFollow(item, position);
            }
        };

        holder.getProfileImage().setOnClickListener(openProfileListener);

        // Only a user who is neither followed nor the viewer gets the follow action. Otherwise the
        // button opens the profile, which matches the label bindFollowButton sets.
        if (!following && !isSelf) {
            holder.getFollowButton().setOnClickListener(followListener);
        } else {
            holder.getFollowButton().setOnClickListener(openProfileListener);
        }

        holder.getRootView().setOnClickListener(openProfileListener);

        bindNameAndImage(holder, profileImgUrl, name);

        if (screenType == 3) {
            holder.getUserBio().setText(followeeReason);
        } else {
            holder.getUserBio().setText(bio);
        }

        bindFollowButton(holder.getFollowButton(), following, isSelf);

        if (isUserVerified) {
            holder.getVerifiedUserIcon().setVisibility(View.VISIBLE);
        } else {
            holder.getVerifiedUserIcon().setVisibility(View.GONE);
        }
    }

    /**
     * Any exception while setting the name or loading the 120 by 120 thumbnail is caught and
     * printed. A failing image load therefore leaves the name in place and lets the rest of the
     * bind continue.
     */
    private static void bindNameAndImage(FollowerListViewHolder holder, String profileImageUrl, String name) {
        try {
            holder.getUserName().setText(name);
            holder.getProfileImage().setController(FrescoHelper.loadThumbnail(Uri.parse(profileImageUrl), 120, 120, holder.getProfileImage()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A followed user or the viewer's own row gets the profile label on the see-profile
     * background. Everyone else gets the follow label on the red rounded background. The text is
     * white in both cases.
     */
    private void bindFollowButton(Button followButton, boolean following, boolean isSelf) {
        if (following || isSelf) {
            followButton.setText(context.getString(R.string.user_profile_popup_button));
            UiUtils.setBackgroundCompat(context, followButton, R.drawable.bg_noti_see_profile);
            UiUtils.setTextColorCompat(context, followButton, R.color.white);
        } else {
            followButton.setText(context.getString(R.string.follow));
            UiUtils.setBackgroundCompat(context, followButton, R.drawable.bg_red_rounded);
            UiUtils.setTextColorCompat(context, followButton, R.color.white);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Follower and Member both map to 11. DraftOptions maps to 12 when enabled and 13
        // otherwise, DraftText maps to 14, and anything else is typed by the parent.
        if (items.get(position) instanceof Follower || items.get(position) instanceof Member) {
            return 11;
        } else if (items.get(position) instanceof DraftOptions) {
            if (((DraftOptions) items.get(position)).isEnabled) {
                return 12;
            } else {
                return 13;
            }
        } else if (items.get(position) instanceof DraftText) {
            return 14;
        }
        return super.getItemViewType(position);
    }

    /**
     * Receives the DraftText's secondaryText when its "see more" row is tapped.
     */
    public interface OnSeeMoreClickListener {
        void onSeeMoreClick(String url);
    }
}
