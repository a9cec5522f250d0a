/*
 * Lists users in a paged RecyclerView. An integer list type from the launching intent picks the
 * source: followees, followers, recommendations, post likers, temple members or temple checkers.
 * onCreate reads the extras, builds the header title and an adapter over the followers list, then
 * asks loadList for the first page; scrolling past about sixty percent of the loaded rows asks
 * again. Each loader sets loading while its Retrofit call is pending, and its callback updates the
 * empty-state views and appends the page. nextCursor holds the next offset, with -1 marking the
 * end for the temple lists.
 */
package com.valnelio.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.Adapters.UserListAdapter;
import com.valnelio.Api.FollowApi;
import com.valnelio.Api.LikesApi;
import com.valnelio.Api.TemplesApi;
import com.valnelio.CustomViews.ToolbarController;
import com.valnelio.Models.Follower;
import com.valnelio.Models.HttpModels.MemberList;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.UiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FollowersActivity extends ValneLioBaseActivity {

    @BindView(R.id.progressbar_container)
    View progressbar_container;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.progress_message)
    TextView progress_message;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.share_button)
    TextView share_button;
    private UserListAdapter adapter;
    /**
     * Backing list for the adapter. It is created in setupRecyclerView, so loadList must not run
     * before that.
     */
    private List followers;
    private ToolbarController headerView;
    private long userId = 0, viewerId = 0;
    /**
     * Selects both the title and the API call: 1 followees, 2 followers, 3 recommended, 4 post
     * likers, 5 temple followers, 6 temple checkers. It is -1 when the extra is absent.
     */
    private int listType = -1;
    /**
     * True while a request is in flight; the scroll listener will not start another load while it
     * is set.
     */
    private boolean loading = false;
    /**
     * Offset of the next page. For types 5 and 6 it starts at 0 and becomes -1 once an empty page
     * arrives, which stops further loads. Types 1 to 4 overwrite it with the current list size
     * before each request.
     */
    private int nextCursor;
    private long postId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followers);
        ButterKnife.bind(this);
        // Extras are read first because the header title and the adapter depend on listType and
        // viewerId. setupRecyclerView must also create followers before loadList reads its size.
        readIntentExtras(getIntent());
        setupHeader();
        setupRecyclerView();
        loadList();
        share_button.setVisibility(View.GONE);
    }

    private void loadList() {
        // Only the first load shows the full progress overlay; later pages load behind the visible
        // list.
        if (followers.size() == 0) {
            progressbar_container.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }

        if (listType == 4) {
            loadPostLikers();
        } else if (listType == 5) {
            // For the temple lists a -1 cursor means the last page was empty, so no request is
            // sent.
            if (nextCursor != -1) {
                loadTempleFollowers();
            }
        } else if (listType == 6) {
            if (nextCursor != -1) {
                loadTempleCheckers();
            }
        } else {
            loadFollowees();
        }
    }

    private void loadTempleFollowers() {

        loading = true;
        getRetrofit()
                .create(TemplesApi.class)
                .getTempleFollowers(userId, nextCursor)
                .enqueue(new Callback<MemberList>() {
                    @Override
                    public void onResponse(Call<MemberList> call, Response<MemberList> response) {

                        loading = false;
                        if (response.isSuccessful()) {
                            // The empty state is checked before appending, so followers.size()
                            // still reflects the previous total.
                            updateEmptyState(response.body().getMembers());
                            appendItems(response.body().getMembers());
                            // Example: offset 0 returns 20 members with a next offset of 20, so
                            // the next call asks from 20. A later empty page sets -1 and paging
                            // stops.
                            if (response.body().getMembers().isEmpty()) {
                                nextCursor = -1;
                            } else {
                                nextCursor = response.body().getNextOffset();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MemberList> call, Throwable t) {
                        loading = false;
                        Log.d("CallAPI", t.toString());
                        t.printStackTrace();
                        Toast.makeText(FollowersActivity.this, "Failed to fetch new data", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void loadTempleCheckers() {

        loading = true;
        getRetrofit()
                .create(TemplesApi.class)
                .getTempleCheckers(userId, nextCursor)
                .enqueue(new Callback<MemberList>() {
                    @Override
                    public void onResponse(Call<MemberList> call, Response<MemberList> response) {

                        loading = false;
                        if (response.isSuccessful()) {
                            // Same paging as loadTempleFollowers, but it reads the checkers list
                            // from the MemberList response.
                            updateEmptyState(response.body().getCheckers());
                            appendItems(response.body().getCheckers());
                            if (response.body().getCheckers().isEmpty()) {
                                nextCursor = -1;
                            } else {
                                nextCursor = response.body().getNextOffset();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MemberList> call, Throwable t) {
                        loading = false;
                        Log.d("CallAPI", t.toString());
                        t.printStackTrace();
                        Toast.makeText(FollowersActivity.this, "Failed to fetch new data", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void loadPostLikers() {
        loading = true;
        LikesApi likesApi = getRetrofit().create(LikesApi.class);
        int offset;
        // The offset is the number of rows already held, so with 30 likers loaded the next request
        // asks from offset 30. There is no end marker: after the last page, further scrolls repeat
        // the request, and appendItems ignores the empty results.
        nextCursor = offset = followers.size();
        likesApi.getPostLikersWithOffset(postId, viewerId, offset)
                .enqueue(new Callback<ArrayList<Follower>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Follower>> call, Response<ArrayList<Follower>> response) {
                        loading = false;
                        if (response.isSuccessful()) {
                            updateEmptyState(response.body());
                            appendItems(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Follower>> call, Throwable t) {
                        loading = false;
                        Log.d("CallAPI", t.toString());
                        t.printStackTrace();
                        Toast.makeText(FollowersActivity.this, "Failed to fetch new data", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void loadFollowees() {
        loading = true;
        FollowApi followApi = getRetrofit().create(FollowApi.class);
        int offset;
        nextCursor = offset = followers.size();
        Call<List<Follower>> call;
        // Type 3 asks for recommendations with a false flag and without viewerId. Types outside 1
        // to 3 show a toast and send no request.
        if (listType == 1) {
            call = followApi.getFolloweesList(userId, viewerId, offset);
        } else if (listType == 2) {
            call = followApi.getFollowersList(userId, viewerId, offset);
        } else if (listType == 3) {
            call = followApi.getRecommendedFollowees(userId, offset, false);
        } else {
            Toast.makeText(FollowersActivity.this, "Unknown List Type", Toast.LENGTH_SHORT).show();
            return;
        }
        call.enqueue(new Callback<List<Follower>>() {
            @Override
            public void onResponse(Call<List<Follower>> call, Response<List<Follower>> response) {
                loading = false;
                if (response.isSuccessful()) {
                    updateEmptyState(response.body());
                    appendItems(response.body());
                    Log.d("FollowersActivity", "ServerData size =" + response.body().size());
                }
            }

            @Override
            public void onFailure(Call<List<Follower>> call, Throwable t) {
                loading = false;
                // Only this loader turns the progress overlay into an error message; the other
                // loaders just show a toast.
                progress_message.setText("Loading error");
                UiUtils.setTextColorCompat(FollowersActivity.this, progress_message, R.color.redPrimary);
                progress_bar.setVisibility(View.INVISIBLE);
                Log.d("CallAPI", t.toString());
                t.printStackTrace();
                Toast.makeText(FollowersActivity.this, "Failed to fetch new data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateEmptyState(List data) {
        // "No data" appears only when nothing is loaded yet and the page is empty. Otherwise, even
        // for an empty later page, the overlay is hidden and the list stays visible.
        if (followers.size() == 0 && data.size() == 0) {
            progress_bar.setVisibility(View.INVISIBLE);
            progress_message.setText(getString(R.string.no_data_found));
            recycler_view.setVisibility(View.GONE);
        } else {
            progressbar_container.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
        }
    }

    private void appendItems(List data) {
        // Empty pages return early and skip the notify call.
        if (data.size() == 0) {
            return;
        }
        followers.addAll(data);
        adapter.notifyDataSetChanged();
    }

    private void setupHeader() {
        // The title comes from listType, so readIntentExtras must run first.
        headerView = new ToolbarController(this, titleForListType(listType));
        headerView.hideShareButton();
        headerView.getShareButton().setVisibility(View.VISIBLE);
    }

    private String titleForListType(int listType) {
        // Unknown types give an empty title; type 6 uses a fixed English string instead of a
        // resource.
        String title = "";
        switch (listType) {
            case 1:
                title = getString(R.string.following);
                break;
            case 2:
                title = getString(R.string.followers);
                break;
            case 3:
                title = getString(R.string.who_to_follow);
                break;
            case 4:
                title = getString(R.string.like_by);
                break;
            case 5:
                title = getString(R.string.title_temple_members);
                break;
            case 6:
                title = "Temple Checkers";
                break;
            default:
                break;
        }
        return title;
    }

    private void setupRecyclerView() {
        followers = new ArrayList<>();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new UserListAdapter(this, followers, viewerId, listType);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(adapter);
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The trigger compares the laid-out child count plus the first visible position
                // against 60% of the adapter's item count. Example: 8 children, first visible at 5
                // and 20 items gives 13 >= 12, so another page is requested. The trigger also
                // needs a non-negative first position and at least two items, and type 3 is never
                // paged.
                int currentFirstVisibleItem = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                if (!loading && (double) (currentFirstVisibleItem + visibleItemCount) >= (double) (totalItemCount) * 0.6 && visibleItemCount >= 0 && totalItemCount >= 2) {
                    if (listType != 3) {
                        loadList();
                    }
                    Log.i("FollowersActivity", "End of list");
                }
            }
        });
    }

    private void readIntentExtras(Intent data) {
        // Defaults when an extra is absent: user 0, viewer -1, list type -1, post -1.
        userId = data.getLongExtra("INTENT_KEY_USER", 0);
        viewerId = data.getLongExtra("INTENT_KEY_VIEWER", -1);
        listType = data.getIntExtra("INTENT_KEY_LIST_TYPE", -1);
        postId = data.getLongExtra("INTENT_KEY_POST_ID", -1);
        Log.d("IntentData", "user=" + userId + ", Viewer=" + viewerId + ", listType=" + listType);
        // Recommendation screens log an analytics event once each time the activity is created.
        if (listType == 3) {
            logEvent(AnalyticsEvents.FOLLOW_THESE_PEOPLE_SCREEN_SHOWN, new HashMap<String, String>());
        }
    }
}
