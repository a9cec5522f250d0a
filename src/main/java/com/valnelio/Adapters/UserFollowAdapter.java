/*
 * Holds follow and profile helpers for lists whose rows may be Follower, Member or User objects.
 * toggleFollow reads the id and name from whichever type the item is and asks AppUtils to make the
 * current user follow that id. When the answer comes back, it updates the item's viewerFollows
 * flag and shows a toast. openProfile opens the matching user's profile. The adapter callbacks
 * themselves provide no rows.
 */
package com.valnelio.Adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.Follower;
import com.valnelio.Models.Member;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.callbacks.ActionListener;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AppUtils;

public class UserFollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ValneLioBaseActivity activity;

    /**
     * Package-private, so only code in this package, such as subclasses, can create it.
     */
    UserFollowAdapter(ValneLioBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public final void toggleFollow(final Object item, final int pos) {
        // An item of any other type keeps id -1 and an empty name, and the follow request is still
        // sent with those values.
        long id = -1;
        String name = "";
        if (item instanceof Follower) {
            id = ((Follower) item).getId();
            name = ((Follower) item).getName();
        } else if (item instanceof Member) {
            id = ((Member) item).getId();
            name = ((Member) item).getName();
        } else if (item instanceof User) {
            id = ((User) item).getId();
            name = ((User) item).getName();
        }
        // Copies name into a variable assigned once, because the anonymous listener can only
        // capture effectively final locals and name is reassigned above.
        String finalName = name;
        AppUtils.followUserById(activity, AppUtils.getUserId((Context) activity), id, new ActionListener() {
            @Override
            public void onConfirm() {
                // Only success redraws the row, and pos must still point at this item for the
                // right row to refresh.
                updateFollowState(item, true);
                notifyItemChanged(pos);
                ValneLioBaseActivity.showToast(activity, activity.getString(R.string.toast_message_you_following_poster, finalName));
            }

            @Override
            public void onCancel() {
                // On failure the flag is set to false without redrawing the row.
                updateFollowState(item, false);
                ValneLioBaseActivity.showToast(activity, activity.getString(R.string.toast_message_failed));
            }
        });
    }

    /**
     * Items of any other type open nothing.
     */
    public final void openProfile(Object obj) {
        if (obj instanceof Follower) {
            ActivityNavigator.openUserProfile(activity, ((Follower) obj).getId(), ((Follower) obj).getName());
        } else if (obj instanceof Member) {
            ActivityNavigator.openUserProfile(activity, ((Member) obj).getId(), ((Member) obj).getName());
        } else if (obj instanceof User) {
            ActivityNavigator.openUserProfile(activity, ((User) obj).getId(), ((User) obj).getName());
        }
    }

    /**
     * Uses the same type dispatch as toggleFollow; objects of other types are left unchanged.
     */
    private static void updateFollowState(Object obj, boolean viewerFollows) {
        if (obj instanceof Follower) {
            ((Follower) obj).setViewerFollows(viewerFollows);
        } else if (obj instanceof Member) {
            ((Member) obj).setViewerFollows(viewerFollows);
        } else if (obj instanceof User) {
            ((User) obj).setViewerFollows(viewerFollows);
        }
    }

}
