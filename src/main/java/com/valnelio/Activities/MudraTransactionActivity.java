/*
 * Lists the user's coin transactions under the balance handed over by the passbook screen.
 * onCreate binds the views, logs an open event, and attaches MudraRecyclerAdapter over the
 * transactions list. It then shows the "WalletBalance" extra and requests the transactions through
 * Retrofit. A successful body is appended to that list and the adapter is notified, while every
 * error path closes the screen with a toast.
 */
package com.valnelio.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Adapters.MudraRecyclerAdapter;
import com.valnelio.Api.UserApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.CoinTransaction;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MudraTransactionActivity extends ValneLioBaseActivity {

    @BindView(R.id.mudra_balance_amount)
    TextView mudra_balance_amount;
    @BindView(R.id.mudra_recycler_view)
    RecyclerView mudraRecyclerViewContainer;

    private MudraRecyclerAdapter transactionAdapter;
    /**
     * The adapter is built over this list, and the response handler appends to the same instance
     * and then notifies the adapter.
     */
    ArrayList<CoinTransaction> transactions = new ArrayList<CoinTransaction>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mudra_transaction);
        ButterKnife.bind(this);
        logEvent(AnalyticsEvents.MUDRA_TRANSACTION_OPEN,new HashMap<>());
        transactionAdapter =
                new MudraRecyclerAdapter(MudraTransactionActivity.this,transactions);
        mudraRecyclerViewContainer.setLayoutManager(new LinearLayoutManager(this));
        mudraRecyclerViewContainer.setAdapter(transactionAdapter);

        Intent intent = getIntent();
        String walletBalance = intent.getStringExtra("WalletBalance");
        // A missing extra gives null, which the TextView shows as empty text.
        mudra_balance_amount.setText(walletBalance);


        // The request is sent once per onCreate; this screen has no retry.
        ValneLioApplication.getRetrofit().create(UserApi.class).getUserWalletTransactionArrayList(
                AppUtils.getUserId(this))
                .enqueue(new Callback<ArrayList<CoinTransaction>>() {
                    @Override
                    public void onResponse(Call<ArrayList<CoinTransaction>> call, Response<ArrayList<CoinTransaction>> response) {
                        Log.d("ABC__", "" + response.code());
                        if (response.isSuccessful()) {
                           try {
                               // Results are appended to the adapter's list. A null body() throws
                               // inside the try and closes the screen through showErrorState.
                               transactions.addAll(response.body());
                               transactionAdapter.notifyDataSetChanged();
                           }catch (Exception e)
                           {
                               e.printStackTrace();
                               Log.d("ABC__", String.valueOf(e));
                               showErrorState();
                           }
                           dismissProgressDialog();
                        }
                        else{
                            showErrorState();
                        }
                    }
                    @Override
                    public void onFailure(Call<ArrayList<CoinTransaction>> call, Throwable t) {
                        showErrorState();
                    }
                    // Every error ends here, and the screen is closed instead of offering a retry.
                    private void showErrorState(){
                        finish();
                        dismissProgressDialog();
                        Toast.makeText(MudraTransactionActivity.this,getString(R.string.nw_error_unknown),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }
    @OnClick(R.id.toolbar_back_button)
    public void backButtonClick(){
        onBackPressed();
    }
}
