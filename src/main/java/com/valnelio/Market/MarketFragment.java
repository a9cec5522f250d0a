/*
 * Shows the market screen: a two-column grid of active market items fetched from MarketApi for the
 * current user, with a back button, pull-to-refresh and a progress/error panel that takes the
 * grid's place. loadMarketItems fills the items list that the adapter also reads, then
 * populateItems notifies the adapter; showLoading, showContent and showError switch between grid
 * and panel. Adapter clicks either start purchasePack2, or log an open event and route the item's
 * URL through DeepLinkRouter. After a successful purchase the returned entries are stored locally,
 * the item is marked purchased and PackConsumedPopup is shown.
 */
package com.valnelio.Market;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Api.MarketApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Application.ParamMap;
import com.valnelio.CustomViews.ToolbarController;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.Models.HttpModels.MarketItems;
import com.valnelio.R;
import com.valnelio.Sqlite.MarketItemDbModel;
import com.valnelio.Utilities.ValneLioIOException;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.DeepLinkRouter;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MarketFragment extends BaseFragment implements ToolbarController.BackClickListener, MarketAdapter.ItemClickListener {

    MarketAdapter adapter;
    /**
     * The fields marked BindView are assigned by ButterKnife.bind in onCreateView from the
     * inflated root view.
     */
    @BindView(R.id.marketRecyclerView)
    RecyclerView marketRecyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.iconView)
    ImageView iconView;
    @BindView(R.id.progress_message)
    TextView progressMessage;
    @BindView(R.id.progress_subtext)
    TextView progressSubtext;
    @BindView(R.id.retry_message)
    TextView retryMessage;
    @BindView(R.id.progressbar_container)
    RelativeLayout progressbarContainer;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private ToolbarController toolbarHelper;

    /**
     * Shared by reference with the adapter, so each change here needs notifyDataSetChanged for the
     * grid to match; loadMarketItems and showError clear it and populateItems refills it.
     */
    private ArrayList<MarketItems> items = new ArrayList<MarketItems>();

    public static MarketFragment newInstance() {
        return new MarketFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreations, so the layout is inflated and bound only once,
        // and later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mm_market, container, false);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // context must be a ValneLioBaseActivity here, since both the toolbar controller and the
        // analytics call cast it.
        toolbarHelper = new ToolbarController((ValneLioBaseActivity) context, toolbar, getString(R.string.valnelio_market));
        toolbarHelper.setTitle(getString(R.string.valnelio_market));
        toolbarHelper.hideShareButton();
        toolbarHelper.showBackButton();
        toolbarHelper.setBackButtonMode(2);
        toolbarHelper.setBackListener(this::onBackClick);

        // The adapter gets the same list this fragment fills, so it shows nothing until the first
        // load succeeds.
        adapter = new MarketAdapter(context, items);
        marketRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this::itemClicked);
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.APP_STORE_SCREEN_SHOWN, new HashMap<String, String>());
        // Two cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        marketRecyclerView.setLayoutManager(layoutManager);
        // The first load runs immediately; pull-to-refresh repeats it, and so does a tap on the
        // retry link after showLoading.
        loadMarketItems();
        swipeRefreshLayout.setOnRefreshListener(() -> {
            loadMarketItems();
        });
    }

    private void setProgressContainerVisible(boolean show) {
        if (show) {
            progressbarContainer.setVisibility(View.VISIBLE);
        } else {
            progressbarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The spinner follows show. An empty retryMessage hides the retry link. A non-empty one shows
     * it and sets a tap handler that shows loading, reloads and logs the retry with this class's
     * simple name as the screen.
     */
    private void showProgress(boolean show, String message, String retryMessage) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        if (progressMessage.equals("")) {
            progressMessage.setVisibility(View.GONE);
        } else {
            progressMessage.setText(message);
            progressMessage.setVisibility(View.VISIBLE);
        }
        if (retryMessage.equals("")) {
            this.retryMessage.setVisibility(View.GONE);
        } else {
            this.retryMessage.setVisibility(View.VISIBLE);
            this.retryMessage.setText(retryMessage);
            this.retryMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View item) {
                    showLoading();
                    loadMarketItems();
                    ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.LOADING_ERROR_RETRY_CLICKED, new ParamMap().with("screen", getClass().getSimpleName()));
                }
            });
        }
    }

    private void setRecyclerVisible(boolean visible) {
        if (visible) {
            marketRecyclerView.setVisibility(View.VISIBLE);
        } else {
            marketRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the refresh spinner, shows the grid and hides the panel; populateItems calls it before
     * adding items.
     */
    private void showContent() {
        swipeRefreshLayout.setRefreshing(false);
        setRecyclerVisible(true);
        setProgressContainerVisible(false);
    }

    /**
     * Clears items first, so a later loadMarketItems finds an empty list and shows the loading
     * panel. Load failures, empty results and purchase failures all end here, and the panel always
     * carries the retry link, which reloads the list.
     */
    public final void showError(String message) {
        items.clear();
        swipeRefreshLayout.setRefreshing(false);
        setRecyclerVisible(false);
        setProgressContainerVisible(true);
        showProgress(false, message, context.getString(R.string.retryText));
    }

    /**
     * Passing an empty retry message hides the retry link while loading.
     */
    public final void showLoading() {
        setRecyclerVisible(false);
        setProgressContainerVisible(true);
        showProgress(true, context.getString(R.string.progress_message_loading), "");
    }

    @Override
    public void onBackClick() {
        // Hands the back press to the hosting activity.
        getActivity().onBackPressed();
    }

    // true means the pack still has to be bought, false opens it
    @Override
    public void itemClicked(int pack, boolean consumable) {
        // pack is the adapter position and indexes items directly, so items must still hold the
        // list the adapter was bound with.
        if (consumable) {
            purchasePack2(pack);
        } else {
            // Logs PACKAGE_OPENED with the package id before DeepLinkRouter resolves the item's
            // URL.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("packageId", String.valueOf(items.get(pack).getId()));
            ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.PACKAGE_OPENED, params);
            new DeepLinkRouter(context).route(items.get(pack).getUrl());
        }
    }

    /**
     * Requests the purchase of the item at packPos for the current user. On Android, Retrofit's
     * enqueue delivers both callbacks on the main thread, so they may touch views. Each callback
     * calls dismissProgress first to close the progress that showProgress opened.
     */
    private void purchasePack2(int packPos) {
        showProgress();
        ValneLioApplication.getRetrofit().create(MarketApi.class)
                .purchasePack(items.get(packPos).getId(), AppUtils.getUserId(context))
                .enqueue(new retrofit2.Callback<JsonArray>() {
                    @Override
                    public void onResponse(retrofit2.Call<JsonArray> call,
                                                   Response<JsonArray> response) {
                        dismissProgress();
                        if (response.isSuccessful()) {
                            // on success
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("packageId", String.valueOf(items.get(packPos).getId()));
                            ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.PACKAGE_BOUGHT, params);

                            // Each returned element must be a JSON object with a numeric id. The
                            // row keeps that id, and its title field holds the whole object
                            // serialized as JSON text. insertOrReplace overwrites a row whose id
                            // is already stored instead of adding a duplicate.
                            if (response.body().size() > 0) {
                                // store every returned entry locally
                                for (JsonElement item : response.body()) {
                                    MarketItemDbModel itemModel = new MarketItemDbModel();
                                    itemModel.setId(item.getAsJsonObject().get("id").getAsLong());
                                    itemModel.setTitle(item.getAsJsonObject().toString());
                                    // The DAO session lives on the application object, so any
                                    // other context is unwrapped through getApplicationContext
                                    // first.
                                    if (context instanceof ValneLioApplication) {
                                        ((ValneLioApplication) context)
                                                .getDaoSession()
                                                .getMarketItemDao()
                                                .insertOrReplace(itemModel);
                                    } else {
                                        ((ValneLioApplication) context.getApplicationContext())
                                                .getDaoSession()
                                                .getMarketItemDao()
                                                .insertOrReplace(itemModel);
                                    }
                                }
                            }

                            // Marks the item purchased in place so the next bind shows the bought
                            // state; the popup then reads this same item from items.
                            MarketItems marketItem = items.get(packPos);
                            marketItem.setPurchased(true);
                            items.set(packPos, marketItem);
                            adapter.notifyDataSetChanged();
                            showPackConsumedPopup(packPos);

                        } else {
                            try {
                                // An error body with an "error" field is shown as-is in a dialog
                                // whose OK button only dismisses it, and the grid stays as it was.
                                // Any other body, or one that fails to parse, replaces the grid
                                // with the generic error panel.
                                JsonObject jObjError = new Gson().fromJson(response.errorBody().charStream(), JsonObject.class);
                                if (jObjError.has("error")) {
                                    new AlertDialog.Builder(context)
                                            .setMessage(jObjError.get("error").getAsString())
                                            .setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            })
                                            .show();
                                } else {
                                    showError(context.getString(R.string.nw_error_unknown));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showError(context.getString(R.string.nw_error_unknown));
                            }
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<JsonArray> call, Throwable t) { /* Handle Failure case */
                        dismissProgress();
                        // Only ValneLioIOException counts as no connection and is reported through
                        // trackLoadingError. A null or any other throwable shows the generic error
                        // and is not tracked.
                        if (t == null || !(t instanceof ValneLioIOException)) {
                            showError(context.getString(R.string.nw_error_unknown));
                        } else {
                            showError(context.getString(R.string.noInternetPopupQuestion));
                            // getClass here is the anonymous callback, so the enclosing class
                            // supplies MarketFragment's name for the report.
                            AnalyticsEvents.trackLoadingError(getClass().getEnclosingClass().getName(), t.getMessage(), AnalyticsEvents.ERROR_TYPE_NO_INTERNET, call.request().url().toString());
                        }
                    }
                });
    }

    /**
     * On a first load the loading panel appears. On a refresh with items present they are cleared
     * instead, and the grid stays up under the refresh spinner until the reply arrives. An empty
     * reply shows the no-data message, and a failed status shows the generic error.
     */
    public final void loadMarketItems() {
        if (items.isEmpty()) {
            showLoading();
        } else {
            items.clear();
        }
        ValneLioApplication.getRetrofit().create(MarketApi.class)
                .getAllMarketItems(AppUtils.getUserId(context))
                .enqueue(new retrofit2.Callback<ArrayList<MarketItems>>() {
                    @Override
                    public void onResponse(retrofit2.Call<ArrayList<MarketItems>> call, Response<ArrayList<MarketItems>> response) {
                        if (response.isSuccessful()) {
                            // on success
                            if (response.body().size() > 0) {
                                populateItems(response.body());
                            } else {
                                showError(context.getString(R.string.market_no_data));
                            }
                        } else {
                            showError(context.getString(R.string.nw_error_unknown));
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ArrayList<MarketItems>> call, Throwable t) {
                        if (t == null || !(t instanceof ValneLioIOException)) {
                            showError(context.getString(R.string.nw_error_unknown));
                        } else {
                            showError(context.getString(R.string.noInternetPopupQuestion));
                            // As in purchasePack2, the enclosing class gives MarketFragment's name
                            // rather than the anonymous callback's.
                            AnalyticsEvents.trackLoadingError(getClass().getEnclosingClass().getName(), t.getMessage(), AnalyticsEvents.ERROR_TYPE_NO_INTERNET, call.request().url().toString());
                        }
                    }
                });
    }


    /**
     * Only items whose active flag is true are added; e.g. a reply of 5 items with 2 inactive
     * leaves 3 cells. If every item is inactive, the grid is shown empty and no error appears.
     */
    private void populateItems(ArrayList<MarketItems> availableItems) {
        showContent();
        for (MarketItems item : availableItems) {
            if (item.getActive()) {
                items.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * After show, the dialog window is stretched to the full screen width, and its height still
     * wraps the content.
     */
    private void showPackConsumedPopup(int i) {
        PackConsumedPopup popup = new PackConsumedPopup(context, items.get(i));
        popup.setCancelable(true);
        popup.show();
        popup.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
