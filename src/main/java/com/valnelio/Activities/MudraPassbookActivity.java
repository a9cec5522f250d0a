/*
 * Shows the user's coin wallet balance above a tabbed pager and links to the transaction list.
 * onCreate binds the views, logs an open event, hooks MudraPagerAdapter to the ViewPager and
 * TabLayout, then requests the wallet list from UserApi through Retrofit. The response either
 * fills the balance and shows the content, or switches to a retry layout with a toast; the retry
 * text repeats the same request. The balance string is kept in walletBalance and handed to
 * MudraTransactionActivity as the "WalletBalance" extra.
 */
package com.valnelio.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.valnelio.Adapters.MudraPagerAdapter;
import com.valnelio.Api.UserApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.CoinBalance;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MudraPassbookActivity extends ValneLioBaseActivity {

    @BindView(R.id.mudra_balance)
    TextView mudra_balance;
    @BindView(R.id.mudra_passbook_view_pager)
    ViewPager mudraViewPager;
    @BindView(R.id.mudra_passbook_tab_layout)
    TabLayout mudraTabLayout;
    @BindView(R.id.mudra_passbook_container)
    LinearLayout mudra_passbook_container;
    @BindView(R.id.try_again_layout)
    LinearLayout try_again_layout;

    /**
     * Stays null until a response with a first entry arrives, so an early tap on see-transactions
     * passes a null extra.
     */
    private String walletBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mudra_passbook_ui);
        ButterKnife.bind(this);
        logEvent(AnalyticsEvents.MUDRA_PASSBOOK_OPEN,new HashMap<>());

        MudraPagerAdapter mudraPageAdapter = new MudraPagerAdapter(this,getSupportFragmentManager());
        mudraViewPager.setAdapter(mudraPageAdapter);
        // The tabs are built from the pager adapter, so the tab count and titles follow
        // MudraPagerAdapter.
        mudraTabLayout.setupWithViewPager(mudraViewPager);
        loadWalletBalance();

    }

    /**
     * Retrofit delivers the callbacks on the Android main thread, so they can change views
     * directly. Each call, including every retry, sends one more request.
     */
    private void loadWalletBalance() {
        ValneLioApplication.getRetrofit().create(UserApi.class).
                getUserWalletArrayList(AppUtils.getUserId(this))
                .enqueue(new Callback<ArrayList<CoinBalance>>() {
                    @Override
                    public void onResponse(Call<ArrayList<CoinBalance>> call, Response<ArrayList<CoinBalance>> response) {
                        // Only the HTTP status code is logged.
                        Log.d("ABC__", "" + response.code());
                        // When isSuccessful() is false, the retry layout is shown instead of the content.
                        if (response.isSuccessful()) {
                            // The content is shown before parsing, and an exception in the try
                            // turns it back into the error state.
                            mudra_passbook_container.setVisibility(View.VISIBLE);
                            try_again_layout.setVisibility(View.GONE);
                            try {
                                // Only the first list entry is shown. An empty list throws inside
                                // the try and falls to the error state, while a null body() keeps the
                                // content visible with no balance set.
                                if (response.body() != null) {
                                    walletBalance = String.valueOf(response.body().get(0).getCoins());
                                    mudra_balance.setText(walletBalance);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d("ABC__", String.valueOf(e));
                                showErrorState();
                            }
                            dismissProgressDialog();
                        } else {
                            showErrorState();
                        }
                    }
                    @Override
                    public void onFailure(Call<ArrayList<CoinBalance>> call, Throwable t) {
                        showErrorState();
                    }
                    // Shared by the non-success, network-failure and parse-error paths: it hides
                    // the content, shows the retry layout, closes the dialog and shows a toast.
                    private void showErrorState() {
                        mudra_passbook_container.setVisibility(View.GONE);
                        try_again_layout.setVisibility(View.VISIBLE);
                        dismissProgressDialog();
                        Toast.makeText(MudraPassbookActivity.this, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick(R.id.toolbar_back_button)
    public void backPressed(){
        onBackPressed();
    }

    @OnClick(R.id.see_transactions)
    public void seeTransactionBtnClicked(){
        Intent mudraPassbookIntent = new Intent(this, MudraTransactionActivity.class);
        // The balance string travels as an extra, and the transaction screen shows it without
        // fetching it again.
        mudraPassbookIntent.putExtra("WalletBalance",walletBalance);
        startActivity(mudraPassbookIntent);
    }

    @OnClick(R.id.try_again_text)
    public void tryToReloadPage(){
        // Sends the wallet request again, and the same callback swaps the content or retry layout
        // once more.
        loadWalletBalance();
    }
}
