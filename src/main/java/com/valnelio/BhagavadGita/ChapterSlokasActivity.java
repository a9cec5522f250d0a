/*
 * Pages through the verses of one chapter. The chapter number comes from the "chNumber" extra, and
 * the content is fetched over Retrofit while a progress dialog shows. A ChapterPagerAdapter built
 * from the response is then set on the ViewPager. The activity registers on the default EventBus
 * in onCreate and unregisters in onDestroy, turning "left" and "right" Labels from the verse
 * fragments into page moves. Any load failure finishes the activity with a toast, and a swipe hint
 * is scheduled shortly after start.
 */
package com.valnelio.BhagavadGita;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.R;
import com.valnelio.data.Label;

import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChapterSlokasActivity extends ValneLioBaseActivity {

    private int chapterNumber;
    BhagavadGitaAPI api;
    private ChapterPagerAdapter pagerAdapter;

    @BindView(R.id.pager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_slokas);

        showProgressDialog();
        // The hint runs 700 ms later, by which time onCreate has set the content view and bound
        // the pager.
        scheduleTracking();
        ButterKnife.bind(this);
        api = ValneLioApplication.getRetrofit().create(BhagavadGitaAPI.class);
        // Defaults to 0 when the extra is missing, but getExtras() itself must not return null.
        chapterNumber = getIntent().getExtras().getInt("chNumber", 0);

        api.getBhagavadGitaChapterContent(chapterNumber).enqueue(new Callback<BhagavadGitaChapterContentModel>() {
            @Override
            public void onResponse(retrofit2.Call<BhagavadGitaChapterContentModel> call, Response<BhagavadGitaChapterContentModel> response) {
                if (response.isSuccessful()) {
                    try {
                        // Any exception while building or setting the adapter goes to the same
                        // error path as a failed response.
                        pagerAdapter = new ChapterPagerAdapter(getSupportFragmentManager(), response.body());
                        viewPager.setAdapter(pagerAdapter);
                        dismissProgressDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showErrorAndFinish();
                    }
                } else {
                    showErrorAndFinish();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<BhagavadGitaChapterContentModel> call, Throwable t) {
                showErrorAndFinish();
            }
        });

        // This is paired with unregister in onDestroy; EventBus throws if the same subscriber
        // registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void scheduleTracking() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                trackJustOnce();
            }
        }, 700);
    }

    private void trackJustOnce() {
        // showOnce with the key "justOnce" stops the hint from appearing again after its first
        // display.
        com.github.florent37.tutoshowcase.TutoShowcase.from(this).on(R.id.pager).displaySwipableLeft().animated(true).showOnce("justOnce");
    }

    private void showErrorAndFinish() {
        finish();
        dismissProgressDialog();
        Toast.makeText(ChapterSlokasActivity.this, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
    }

    // Moves the pager one page in the direction posted by the verse fragments
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Label event) {
        if(event.getText().equals("left")) {
            // Example: at index 0, left does nothing.
            if(viewPager.getCurrentItem() > 0) {viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);}
        } else {
            // Any text other than "left" moves right. Example: with 10 pages at index 9, right
            // does nothing.
            if(viewPager.getCurrentItem() < (viewPager.getAdapter().getCount() - 1)) {viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);}
        }
    }
}
