/*
 * Shows a temple's admins as a horizontal row of tappable avatars, or a prompt to become an admin
 * when the temple has none. bindTemple stores the temple and chooses between the two groups.
 * populateAdminList then inflates one row per admin plus a trailing row that starts admin
 * creation. Both click paths read the stored temple, so they act only after bindTemple has run.
 */
package com.valnelio.ViewHolders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.Member;
import com.valnelio.Models.Temple;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.UiUtils;

import java.util.HashMap;

public class BecomeAdminViewHolder extends PostBaseViewHolder {
    @BindView(R.id.temple_admin_button)
    Button becomeAdminButton;
    @BindView(R.id.become_admin_group)
    Group becomeAdminGroup;
    @BindView(R.id.admin_list_group)
    Group adminListGroup;
    @BindView(R.id.admin_list)
    LinearLayout adminList;
    @BindView(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.admin_list_title)
    TextView adminListTitle;
    
    /**
     * Set by bindTemple and read by both click paths. It is null until the first bind.
     */
    private Temple temple;

    public BecomeAdminViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public final void bindTemple(Temple _temple) {
        temple = _temple;
        // Clears rows from an earlier bind so a reused holder does not stack old admins in front
        // of the new ones.
        adminList.removeAllViewsInLayout();
        // getAdminsList must be non-null. Example: two admins show the list group with three rows,
        // two avatars plus the trailing one; zero admins show only the become-admin group.
        if (temple.getAdminsList().size() > 0) {
            becomeAdminGroup.setVisibility(View.GONE);
            adminListGroup.setVisibility(View.VISIBLE);
            populateAdminList();
        } else {
            becomeAdminGroup.setVisibility(View.VISIBLE);
            adminListGroup.setVisibility(View.GONE);
        }
    }

    private void populateAdminList() {
        for (Member member: temple.getAdminsList()) {
            // Inflated without attaching, so adminList's layout params apply. The row is added
            // explicitly below.
            View layout = LayoutInflater.from(getActivityContext()).inflate(R.layout.item_single_admin, adminList,false);
            ((TextView) layout.findViewById(R.id.admin_name)).setText(member.getName());
            ((SimpleDraweeView) layout.findViewById(R.id.admin_image)).getHierarchy().setPlaceholderImage(R.drawable.default_user_image);
            ((SimpleDraweeView) layout.findViewById(R.id.admin_image)).setImageURI(member.getImageUrl());
            // Each lambda captures its own loop member, so every row opens the profile of the
            // admin it shows.
            layout.setOnClickListener(view -> openMemberProfile(member, view));
            adminList.addView(layout);
        }

        // The trailing row, added after all admins, reuses the admin item layout as a become-admin
        // entry.
        View layout = LayoutInflater.from(getActivityContext()).inflate(R.layout.item_single_admin, adminList,false);
        ((TextView) layout.findViewById(R.id.admin_name)).setText(R.string.templeAdminBecomeText);
        // INVISIBLE keeps the image's space, so this row lines up with the avatar rows.
        layout.findViewById(R.id.admin_image).setVisibility(View.INVISIBLE);
        ((TextView) layout.findViewById(R.id.become_an_admin)).setTypeface(UiUtils.getIconTypeface(getActivityContext()));
        layout.findViewById(R.id.become_an_admin).setVisibility(View.VISIBLE);
        // Only the become_an_admin view takes this click, not the whole row.
        layout.findViewById(R.id.become_an_admin).setOnClickListener(view -> requestBecomeAdmin(view));
        adminList.addView(layout);
    }


    private void openMemberProfile(Member member, View view) {
        ActivityNavigator.openUserProfile(getActivityContext(), member.getId(), member.getName());
    }

    private void requestBecomeAdmin(View view) {
        // Skips the navigation if the holder has not been bound yet.
        if (temple != null) {
            ActivityNavigator.openTempleAdminCreation(getActivityContext(), temple);
        }
    }

    @OnClick(R.id.temple_admin_button)
    void onAdminButtonClick(View view) {
        // Ignores clicks that arrive before bindTemple has run. The logging cast below needs the
        // item's context to be a ValneLioBaseActivity.
        if (temple == null) {
            return;
        }
        ((ValneLioBaseActivity) itemView.getContext()).logEvent(AnalyticsEvents.ADMIN_GET_STARTED_CLICKED, new HashMap<>());
        ActivityNavigator.openTempleAdminCreation(getActivityContext(), temple);
    }
}
