/*
 * Lists chapter summaries in a RecyclerView. onCreate binds the views and attaches an adapter that
 * shares the chapters list, then fetches the list over Retrofit while a progress dialog shows. On
 * success the response is added to that shared list and the adapter is notified. On any failure
 * the activity finishes and shows a toast. Leaving with back may show an interstitial ad for
 * non-premium users.
 */
package com.valnelio.BhagavadGita;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.InterstitialAd;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.R;
import com.valnelio.ads.InterstitialAdManager;
import com.valnelio.util.AnalyticsEvents;

import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class BhagavadGitaActivity extends ValneLioBaseActivity {

    @BindView(R.id.bhagavadGitaRecyclerContainer)
    RecyclerView bhagavadGitaRecyclerContainer;

    private BhagavadGitaRecyclerAdapter adapter;
    /**
     * This is the same list instance the adapter reads, so change it only on the main thread and
     * notify the adapter afterwards.
     */
    ArrayList<ChapterSummary> chapters = new ArrayList<>();
    private BhagavadGitaAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bhagavad_gita);
        ButterKnife.bind(this);
        adapter = new BhagavadGitaRecyclerAdapter(BhagavadGitaActivity.this, chapters);
        bhagavadGitaRecyclerContainer.setLayoutManager(new LinearLayoutManager(this));
        bhagavadGitaRecyclerContainer.setAdapter(adapter);
        logEvent(AnalyticsEvents.BHAGAVAD_GITA_ACTIVITY_OPENED, new HashMap<String, String>());

        showProgressDialog();
        api = ValneLioApplication.getRetrofit().create(BhagavadGitaAPI.class);
        // On Android, Retrofit delivers callbacks on the main thread, so onResponse can change the
        // list and the adapter directly.
        api.getBhagavadGitaChapterArrayList().enqueue(new Callback<ArrayList<ChapterSummary>>() {
            @Override
            public void onResponse(retrofit2.Call<ArrayList<ChapterSummary>> call, Response<ArrayList<ChapterSummary>> response) {
                if (response.isSuccessful()) {
                    try {
                        // A null body makes addAll throw, and the catch turns that into
                        // onLoadFailed.
                        chapters.addAll(response.body());
                        adapter.notifyDataSetChanged();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        onLoadFailed();
                    }
                    // This sits after the try/catch, so it runs both on success and after a caught
                    // exception.
                    dismissProgressDialog();
                } else {
                    onLoadFailed();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ArrayList<ChapterSummary>> call, Throwable t) {
                onLoadFailed();
            }

            // The non-2xx response, the caught exception and the network failure all end here.
            private void onLoadFailed() {
                finish();
                dismissProgressDialog();
                Toast.makeText(BhagavadGitaActivity.this, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Show an interstitial ad on leaving, unless ads are disabled
        if (!ValneLioApplication.isPremium()) {
            new InterstitialAdManager(this);
            // The ad shows only if it has already loaded; otherwise the activity closes with no
            // ad.
            InterstitialAd interstitialAd = InterstitialAdManager.getInterstitialAd();
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }
}
