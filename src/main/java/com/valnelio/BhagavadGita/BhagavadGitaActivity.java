package com.valnelio.BhagavadGita;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.h_2;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.R;
import com.valnelio.ads.InterstitialAdManager;
import com.valnelio.util.AnalyticsEvents;

import h.d_2;
import h.l;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the chapter summaries as cards; tapping a card opens that chapter's verses in
 * ChapterSlokasActivity.
 */
public class BhagavadGitaActivity extends ValneLioBaseActivity {

    @BindView(R.id.bhagavadGitaRecyclerContainer)
    RecyclerView bhagavadGitaRecyclerContainer;

    private BhagavadGitaRecyclerAdapter adapter;
    ArrayList<ChapterSummary> chapters = new ArrayList<>();
    private BhagavadGitaAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bhagavad_gita);
        ButterKnife.a(this);
        // The adapter keeps this same list object, so filling the list later and notifying the
        // adapter is enough to show the rows.
        adapter = new BhagavadGitaRecyclerAdapter(BhagavadGitaActivity.this, chapters);
        bhagavadGitaRecyclerContainer.setLayoutManager(new LinearLayoutManager());
        bhagavadGitaRecyclerContainer.setAdapter(adapter);
        logEvent(AnalyticsEvents.BHAGAVAD_GITA_ACTIVITY_OPENED, new HashMap<String, String>());

        showProgressDialog();
        api = ValneLioApplication.getApiClient().a(BhagavadGitaAPI.class);
        api.getBhagavadGitaChapterArrayList().a(new d_2<ArrayList<ChapterSummary>>() {
            @Override
            public void a(h.b_2<ArrayList<ChapterSummary>> call, l<ArrayList<ChapterSummary>> response) {
                if (response.d()) {
                    try {
                        // Appending keeps the list shared with the adapter; assigning a new list
                        // to the field would leave the adapter showing the old, empty one.
                        chapters.addAll(response.e());
                        adapter.notifyDataSetChanged();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        onLoadFailed();
                    }
                    dismissProgressDialog();
                } else {
                    onLoadFailed();
                }
            }

            @Override
            public void a(h.b_2<ArrayList<ChapterSummary>> call, Throwable t) {
                onLoadFailed();
            }

            // Any failure closes the screen instead of showing an empty list. finish only
            // schedules the close, so the dialog dismissal and toast after it still run.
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
        if (!ValneLioApplication.isAdFree()) {
            new InterstitialAdManager(this);
            h_2 interstitialAd = InterstitialAdManager.getInterstitialAd();
            if (interstitialAd.a()) {
                interstitialAd.b();
            }
        }
    }
}
