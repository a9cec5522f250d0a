/*
 * Shows a temple's admins and members in one scrolling list, fetched by temple id and current user
 * id through the temples API. onCreate wires an adapter over a shared list and calls reload.
 * reload is also the swipe-to-refresh handler: it empties the list, shows the loading state and
 * starts fetchTempleUsers. The request callbacks switch between the list and a progress panel,
 * which doubles as an error panel with a tap-to-retry text. populateMembers refills the shared
 * list in place and then notifies the adapter.
 */
package com.valnelio.v2.Temples.Members;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Adapters.UserListAdapter;
import com.valnelio.Api.TemplesApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.CustomViews.ToolbarController;
import com.valnelio.Models.DraftOptions;
import com.valnelio.Models.DraftText;
import com.valnelio.Models.HttpModels.MemberList;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.Utilities.ValneLioIOException;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;

import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TempleMemberActivity extends ValneLioBaseActivity {

    private ToolbarController toolbar;
    private User user;
    /**
     * Set to the activity itself in onCreate; the failure callback uses it for its toast.
     */
    private Context context;

    @BindView(R.id.progress_message)
    TextView progress_message;
    @BindView(R.id.retry_message)
    TextView retry_message;
    @BindView(R.id.rvMembers)
    RecyclerView rvMembers;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.progressbar_container)
    RelativeLayout progressbar_container;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private UserListAdapter adapter;
    /**
     * Raw list whose same object is handed to the UserListAdapter constructor and afterwards only
     * cleared and refilled, never reassigned. It mixes DraftOptions section rows, a DraftText
     * see-more row and the MemberList entries.
     */
    private List members;
    /**
     * Read from the "templeId" intent extra, -1 when absent, and sent unchanged with every fetch
     * and to the checkers and followers screens.
     */
    private long templeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temple_member);
        // Runs after setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        context = this;
        user = ValneLioApplication.getCurrentUser();
        toolbar = new ToolbarController(this, context.getString(R.string.title_temple_members));
        toolbar.getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        toolbar.getTitleView().setTextColor(ContextCompat.getColor(this, R.color.blackColor));
        toolbar.getBackButton().setTextColor(ContextCompat.getColor(this, R.color.blackColor));
        toolbar.hideShareButton();
        templeId = getIntent().getLongExtra("templeId", -1L);
        members = new ArrayList();
        adapter = new UserListAdapter(this, (ArrayList) members, ValneLioApplication.getCurrentUser().getId(), 5);
        // The listener branches on the string it receives: the checkers title opens the checkers
        // screen, the followers string opens the followers screen, and any other string does
        // nothing.
        adapter.setListener(
            new UserListAdapter.OnSeeMoreClickListener() {
                public void onSeeMoreClick(String s) {
                    if (s.equals(getString(R.string.checkersTitle)))
                        ActivityNavigator.openTempleCheckers(TempleMemberActivity.this, templeId, user.getId());
                    else
                    if (s.equals(getString(R.string.followers)))
                        ActivityNavigator.openTempleFollowers(TempleMemberActivity.this, templeId, user.getId());
                }
            }
        );
        rvMembers.setLayoutManager(new LinearLayoutManager(this));
        rvMembers.setAdapter(adapter);
        reload();
        logEvent(AnalyticsEvents.TEMPLE_MEMBERS_SHOWN, new HashMap<String, String>());
        swipeRefreshLayout.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                reload();
            }
        });
    }

    /**
     * The list is emptied and the adapter notified before the list is hidden, so no stale rows
     * remain. The panel then shows the spinner, the loading message and an empty retry text before
     * the request goes out.
     */
    private void reload() {
        members.clear();
        refreshAdapter();
        setProgressVisible(true);
        setListVisible(false);
        showProgress(true, getString(R.string.progress_message_loading), "");
        fetchTempleUsers();
    }

    private void refreshAdapter()
    {
        adapter.notifyDataSetChanged();
    }

    private void fetchTempleUsers() {
        // Both callbacks first stop the swipe indicator, since setRefreshing(false) is called
        // nowhere else.
        getRetrofit().create(TemplesApi.class).getTempleUsers(templeId, user.getId()).enqueue(new Callback<MemberList>() {

            @Override
            public void onResponse(Call<MemberList> call, Response<MemberList> response) {
                swipeRefreshLayout.setRefreshing(false);
                // A successful status shows the list and fills it from the body. Any other status
                // keeps the list hidden and shows the load-retry message with the retry text.
                if (response.isSuccessful()) {
                        setProgressVisible(false);
                        setListVisible(true);
                        Log.i("Temple Members Fetch", "Done");
                        populateMembers(response.body());
                } else {
                        setProgressVisible(true);
                        setListVisible(false);
                        showProgress(false, getString(R.string.temple_load_retry_error), getString(R.string.retryText));
                        Log.i("Temple Members Fetch", "Done");
                }
            }

            @Override
            public void onFailure(Call<MemberList> call, Throwable throwable) {
                swipeRefreshLayout.setRefreshing(false);
                setProgressVisible(true);
                setListVisible(false);
                // A ValneLioIOException also shows a toast. Every failure swaps the spinner and
                // text for the retry text.
                if (throwable != null && (throwable instanceof ValneLioIOException))
                    Toast.makeText(context, context.getString(R.string.no_network_string), Toast.LENGTH_SHORT).show();
                showProgress(false, getString(R.string.no_network_string), getString(R.string.retryText));
                Log.i("Temple Members Fetch", "Error");
            }
        });
    }

    /**
     * Builds: admin label, then the admins or a disabled no-admin placeholder, then the members
     * label, then the members or a disabled no-follower placeholder. A null body returns early,
     * leaving the list as reload emptied it. Example: 2 admins and 10 members give 1+2+1+10+1
     * see-more = 15 rows; 0 admins and 3 members give 1+1+1+3 = 6.
     */
    private void populateMembers(MemberList memberList) {
        if (memberList == null)
            return;
        members.clear();
        DraftOptions draftLabel = new DraftOptions();
        draftLabel.primaryText = getString(R.string.adminTitle);
        members.add(draftLabel);
        if (!memberList.getAdmins().isEmpty()) {
            members.addAll(memberList.getAdmins());
        } else {
            DraftOptions draftOptionNoAdminTitle = new DraftOptions();
            draftOptionNoAdminTitle.isEnabled = false;
            draftOptionNoAdminTitle.primaryText = getString(R.string.templemMemberNoAdminTitle);
            draftOptionNoAdminTitle.secondaryText = getString(R.string.templemMemberNoAdminSubtitle);
            members.add(draftOptionNoAdminTitle);
        }
        DraftOptions draftOptionAdminTitle = new DraftOptions();
        draftOptionAdminTitle.primaryText = getString(R.string.title_temple_members);
        members.add(draftOptionAdminTitle);
        if (!memberList.getMembers().isEmpty()) {
            members.addAll(memberList.getMembers());
            // A full page of members means more may exist, so offer a "see more" row
            if (memberList.getMembers().size() == 10) {
                DraftText seeMoreDraftText = new DraftText();
                seeMoreDraftText.primaryText = getString(R.string.featured_header_see_more);
                // Same followers string that the click listener in onCreate checks for.
                seeMoreDraftText.secondaryText = getString(R.string.followers);
                seeMoreDraftText.isEnabled = true;
                members.add(seeMoreDraftText);
            }
        }else {
            DraftOptions draftOptionNoTempleMmemberTitle = new DraftOptions();
            draftOptionNoTempleMmemberTitle.isEnabled = false;
            draftOptionNoTempleMmemberTitle.primaryText = getString(R.string.templeMemberNoFollowerTitle);
            draftOptionNoTempleMmemberTitle.secondaryText = getString(R.string.templemMemberNoFollowerSubtitle);
            members.add(draftOptionNoTempleMmemberTitle);
        }
        refreshAdapter();

    }

    public final void setProgressVisible(boolean visible) {
        if (visible) {
            progressbar_container.setVisibility(View.VISIBLE);
        } else {
            progressbar_container.setVisibility(View.GONE);
        }
    }

    /**
     * show toggles only the spinner, and an empty title hides the message. The retry text is made
     * visible on every call, even when empty during loading. Each call installs a new listener
     * that calls fetchTempleUsers directly, skipping the list clearing and loading state that
     * reload sets up.
     */
    public final void showProgress(boolean show, String title, String retry_text) {
        if (show) {
            progress_bar.setVisibility(View.VISIBLE);
        } else {
            progress_bar.setVisibility(View.GONE);
        }
        if (title.equals("")) {
            progress_message.setVisibility(View.GONE);
        } else {
            progress_message.setText(title);
            progress_message.setVisibility(View.VISIBLE);
        }
        retry_message.setVisibility(View.VISIBLE);
        retry_message.setText(retry_text);
        retry_message.setOnClickListener(new View.OnClickListener() {
               @Override
                public void onClick(View view) {
                 fetchTempleUsers();
               }
        });
    }

    /**
     * Made VISIBLE only after a successful response; GONE while loading and after any error.
     */
    public final void setListVisible(boolean visible) {
        if (visible) {
            rvMembers.setVisibility(RecyclerView.VISIBLE);
        } else {
            rvMembers.setVisibility(RecyclerView.GONE);
        }
    }

}
