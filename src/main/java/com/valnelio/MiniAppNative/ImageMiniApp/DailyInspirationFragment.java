/*
 * Shows a scrolling list of daily-inspiration photos: the full feed when the argument index is 0,
 * or the user's favourites for any other index. Both loaders fill the shared photos list that the
 * adapter renders. They replace its contents when asked for offset 0 and append otherwise, and
 * they set the loading flag so scrolling sends no new request while it is set. Scrolling down past
 * half of the loaded items asks for the next batch, using the current list size as the offset.
 * Pull-to-refresh reloads from offset 0, and tapping a photo's favourite control changes its state
 * on the server before redrawing that row.
 */
package com.valnelio.MiniAppNative.ImageMiniApp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Application.ParamMap;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.R;
import com.valnelio.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public final class DailyInspirationFragment extends BaseFragment {
    /**
     * Selects the data source: 0 loads the full feed and any other value loads favourites. It is
     * read from the arguments in onCreate and also appears in the screen name used for logging.
     */
    private int index = 0;

    private RecyclerView recyclerView;
    private ImageMiniAppAdapter adapter;

    /**
     * Set at the start of each load. It is cleared when a response with items, an unsuccessful
     * response or a failure arrives, and while it is set scrolling sends no further request.
     */
    private boolean loading;
    private TextView noPhotoTextView;

    /**
     * Passed to the adapter at creation. The loaders clear it in place for offset 0, append to it
     * otherwise, and then call notifyDataSetChanged.
     */
    private ArrayList<DailyInspirationPhotoModel> photos = new ArrayList<>();
    /**
     * Counts scroll-triggered requests over the fragment's life. It is pre-incremented when
     * logged, so the first request is reported as number 1.
     */
    private int paginationRequestCount = 0;


    /**
     * Puts the index into the arguments bundle, which Android restores when it re-creates the
     * fragment, so onCreate can read it back.
     */
    public static DailyInspirationFragment newInstance(int index) {
        DailyInspirationFragment f = new DailyInspirationFragment();
        Bundle b = new Bundle();
        b.putInt("index", index);
        f.setArguments(b);
        return f;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, index keeps its default of 0 and the fragment shows the full feed.
        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        this.recyclerView = v.findViewById(R.id.rv_recycler_view);

        noPhotoTextView = v.findViewById(R.id.nophoto_textview);

        recyclerView.setHasFixedSize(true);
        adapter = new ImageMiniAppAdapter(photos);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new ImageMiniAppAdapter.PhotoClickListener() {
            @Override
            public final void onFavouriteClick(DailyInspirationPhotoModel carousalModel, int position) {
                toggleFavourite(carousalModel, position);
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The check below adds the number of children currently laid out to the adapter
                // position of the first visible row. Example: with 20 items loaded, 5 children on
                // screen and the first visible position at 5, the sum is 10, which reaches 20 *
                // 0.5 = 10 and sends a request.
                int firstVisibleItem = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                final int visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                // Only downward scrolls (dy > 0) can trigger a load, and only when no load has
                // left the flag set.
                if (!loading && dy > 0) {
                    double totalPhotoCount = totalItemCount * 0.5;

                    // Request the next page once half of the loaded items have been scrolled past.
                    if ((firstVisibleItem + visibleItemCount) >= totalPhotoCount && visibleItemCount >= 0 && totalItemCount >= 2) {
                        if (index == 0) {
                            // The current list size is sent as the offset, so the next batch
                            // starts after the last loaded photo.
                            loadAllInspiration(photos.size());
                        } else {
                            loadFavouritePhotos(photos.size());
                        }

                        ((ValneLioBaseActivity) context).logEvent("PaginationRequestSent", new ParamMap().with("offset", String.valueOf(photos.size())).with("paginationRequestNumber", String.valueOf(++paginationRequestCount)).with("from", getScreenName()));
                    }
                }
            }
        });

        final SwipeRefreshLayout layout = v.findViewById(R.id.swipeToRefresh);
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Offset 0 replaces the list once the response arrives. The refresh spinner is
                // hidden at once rather than when the response comes back.
                if (index == 0) {
                    loadAllInspiration(0);
                    layout.setRefreshing(false);
                } else {
                    loadFavouritePhotos(0);
                    layout.setRefreshing(false);
                }
            }
        });

        // The feed tab shows the list straight away. The favourites tab leaves visibility to the
        // first response, which picks the empty state when that batch is empty.
        if (index == 0) {
            showList();
            loadAllInspiration(0);
        } else {
            loadFavouritePhotos(0);
        }

        return v;
    }

    @Override
    public final String getScreenName() {
        return "DailyInspirationalFragment - " + index;
    }

    public final void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        noPhotoTextView.setVisibility(View.VISIBLE);
    }

    public final void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        noPhotoTextView.setVisibility(View.GONE);
    }

    /**
     * Requests the user's favourite photos at the given offset. Despite its name, page is passed
     * through as the offset, and 0 means a fresh load that replaces the list.
     */
    public final void loadFavouritePhotos(final int page) {
        loading = true;
        ValneLioApplication.getRetrofit().create(DailyInspirationApi.class).getFavouritePhotos(AppUtils.getUserId(context), page).enqueue(new Callback<JsonArray>() {
            @Override
            public final void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    JsonArray objectArray = response.body();
                    // Only a first-batch response chooses between the empty state and the list.
                    // Later batches always show the list, even when empty, because the earlier
                    // items are still there.
                    if (page == 0) {
                        if (objectArray.size() == 0) {
                            showEmptyState();
                        } else {
                            showList();
                        }
                    } else {
                        showList();
                    }

                    // The list is cleared only after a successful response, so a failed refresh
                    // keeps the old items on screen.
                    if (page == 0)
                        photos.removeAll(photos);

                    for (int i = 0; i < objectArray.size(); i++) {
                        JsonElement jsonObject = objectArray.get(i);
                        // Each array element must be a JSON object; Gson maps its fields onto the
                        // photo model.
                        DailyInspirationPhotoModel carousalHomeModel = new Gson().fromJson(jsonObject.getAsJsonObject(), DailyInspirationPhotoModel.class);
                        photos.add(carousalHomeModel);
                    }
                    adapter.notifyDataSetChanged();

                    // An empty page leaves loading set, so no further pages are requested.
                    if (objectArray.size() > 0) {
                        loading = false;
                    }
                } else {
                    // An unsuccessful response clears loading so that the next downward scroll can
                    // try again.
                    loading = false;
                }
            }

            @Override
            public final void onFailure(Call<JsonArray> call, Throwable t) {
                loading = false;
            }
        });
    }

    /**
     * Same flow as loadFavouritePhotos but for the full feed, with the saved language preference
     * sent as an extra parameter. This path never switches to the empty state.
     */
    public final void loadAllInspiration(final int page) {
        loading = true;
        ValneLioApplication.getRetrofit().create(DailyInspirationApi.class).getAllDailyInspiration(AppUtils.getStringPref(context, "language"), AppUtils.getUserId(context), page).enqueue(new Callback<JsonObject>() {
            @Override
            public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    // The photos are read from the array at results.dailyinspiration in the
                    // response object.
                    JsonArray objectArray = jsonObject.get("results").getAsJsonObject().get("dailyinspiration").getAsJsonArray();


                    if (page == 0)
                        photos.removeAll(photos);

                    for (int i = 0; i < objectArray.size(); i++) {
                        JsonElement jsonObj = objectArray.get(i);
                        DailyInspirationPhotoModel carousalHomeModel = new Gson().fromJson(jsonObj.getAsJsonObject(), DailyInspirationPhotoModel.class);
                        photos.add(carousalHomeModel);
                    }
                    adapter.notifyDataSetChanged();

                    // An empty page leaves loading set, so no further pages are requested.
                    if (objectArray.size() > 0) {
                        loading = false;
                    }

                } else {
                    loading = false;
                }
            }

            @Override
            public final void onFailure(Call<JsonObject> call, Throwable t) {
                loading = false;
            }
        });
    }

    /**
     * Calls unfavourite when the model is marked favourite and favourite otherwise. The flag is
     * flipped and only that row is redrawn when the server accepts. An unsuccessful response or
     * failure shows a generic error toast and leaves the flag unchanged.
     */
    private void toggleFavourite(final DailyInspirationPhotoModel carousalHomeModel, final int position) {
        showProgress();
        if (carousalHomeModel != null) {

            DailyInspirationApi apiService = ValneLioApplication.getRetrofit().create(DailyInspirationApi.class);
            if (carousalHomeModel.isFavourite()) {

                apiService.makeUnFavouritePhotos(AppUtils.getUserId(context), carousalHomeModel.getId()).enqueue(new Callback<JsonObject>() {
                    @Override
                    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        dismissProgress();
                        if (response.isSuccessful()) {
                            carousalHomeModel.setFavorite(false);
                            // position is the one captured when the row was tapped, so only that
                            // row is rebound.
                            adapter.notifyItemChanged(position);
                        } else {
                            Toast.makeText(context, context.getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public final void onFailure(Call<JsonObject> call, Throwable t) {
                        dismissProgress();
                        Toast.makeText(context, context.getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {

                apiService.makeFavouritePhotos(AppUtils.getUserId(context), carousalHomeModel.getId()).enqueue(new Callback<JsonObject>() {
                    @Override
                    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        dismissProgress();

                        if (response.isSuccessful()) {
                            carousalHomeModel.setFavorite(true);
                            adapter.notifyItemChanged(position);
                        } else {
                            Toast.makeText(context, context.getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public final void onFailure(Call<JsonObject> call, Throwable t) {
                        dismissProgress();
                        Toast.makeText(context, context.getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
