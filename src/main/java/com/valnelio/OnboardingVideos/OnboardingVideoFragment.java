/*
 * Shows a full-width dialog that pages through posts passed in the arguments under "itemList",
 * with one OnboardingMainFragment per post and a row of dot glyphs marking the current page.
 * setupPager reads the posts and builds one dot and one ExoplayerEntity per post. It then installs
 * an adapter whose constructor sizes the shared pages array to the post count. When a page is
 * selected, every other created page stops tracking and loses its player view, and the selected
 * page starts playback; a task delayed by one second starts the first page instead. The back key,
 * the close button and a swipe down all run onSwipeDown, which resets the shared ExoplayerManager
 * before dismissing.
 */
package com.valnelio.OnboardingVideos;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.Utilities.exoplayer.ExoplayerEntity;
import com.valnelio.Utilities.exoplayer.ExoplayerManager;
import com.valnelio.gesture.SwipeGestureListener;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class OnboardingVideoFragment extends DialogFragment implements SwipeGestureListener.SwipeListener{
    @BindView(R.id.viewPager)
    ViewPager viewpager;
    @BindView(R.id.dotView)
    LinearLayout dotView;
    @BindView(R.id.parentView)
    RelativeLayout parentView;
    @BindView(R.id.progressView)
    RelativeLayout progressView;
    private OnboardingPagerAdapter adapter;
    /**
     * OnboardingPagerAdapter.getItem fills this lazily, so an entry stays null until the pager
     * first asks for that position; the listeners below null-check before using one.
     */
    public OnboardingMainFragment[] pages;

    /**
     * Holds one entry per post, in the same order as posts and the dots; resetPlayer hands this
     * whole list to ExoplayerManager.removeEntities.
     */
    private ArrayList<ExoplayerEntity> videoEntities = new ArrayList<>();
    private ArrayList<Post> posts = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_parent_onboarding,container,false);
        ButterKnife.bind(this,rootView);
        progressView.setVisibility(View.VISIBLE);
        // A window feature has to be requested before the dialog's content view is set, and a
        // DialogFragment sets that view after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().gravity= Gravity.FILL_HORIZONTAL;
        ((ValneLioBaseActivity) getContext()).logEvent(AnalyticsEvents.NEW_WELCOME_POPUP_CLOSED, new HashMap<>());
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
        getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);
        // Consumes both the down and up events of the back key, so the dialog never handles back
        // on its own. Only the down event starts the close animation, so one press animates once;
        // other keys return false and keep their default handling.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                } else {
                    onSwipeDown();
                    return true;
                }
            }
            return false;
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // The dot count equals posts.size(), which is also pages.length, so index i is
                // valid for both dotView and pages.
                for(int i = 0;i<dotView.getChildCount();i++){
                    if(i==position){
                        ((TextView)dotView.getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),R.color.redPrimary));
                    }else{
                        // Pages the pager has not created yet are still null and have nothing to
                        // stop.
                        if(pages[i]!=null){
                            pages[i].resetPlayTracking();
                            pages[i].detachPlayerView();
                        }
                        ((TextView)dotView.getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),R.color.gray));
                    }
                }
                // The newly selected page starts playback and then sets its player
                // listeners.
                if(pages[position]!=null){
                    pages[position].startPlayback();
                    pages[position].setPlayerListeners();
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        setupPager();
        // Starts the first page separately, since showing position 0 on a fresh adapter does not
        // go through onPageSelected. The guard skips the work if the dialog was closed or detached
        // during the one-second wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivity()!=null&&isAdded()&&!isDetached()) {
                    if(pages[0]!=null){
                        pages[0].startPlayback();
                        pages[0].setPlayerListeners();
                    }
                    ((TextView) dotView.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.redPrimary));
                }
            }
        },1000);
        return rootView;
    }
    /**
     * Must run before the adapter is built, because the adapter constructor sizes pages from
     * posts, so the posts read here decide the page count. Without "itemList" in the arguments,
     * posts stays empty and the pager gets zero pages.
     */
    private void setupPager(){
        if (getArguments() != null && getArguments().containsKey("itemList")) {
            posts = getArguments().getParcelableArrayList("itemList");
        }
        createDotViews();
        if(getActivity()!=null&&isAdded()&&!isDetached()) {
            progressView.setVisibility(View.GONE);
            adapter = new OnboardingPagerAdapter(getChildFragmentManager());
            viewpager.setAdapter(adapter);
        }
    }
    @OnClick(R.id.closeButton)
    public void closeButtonClicked(){
        onSwipeDown();
    }
    @Override
    public void onSwipeLeft() {

    }

    @Override
    public void onSwipeRight() {

    }

    /**
     * Slides the dialog out upward and dismisses it; unlike onSwipeDown, it does not call
     * resetPlayer first.
     */
    @Override
    public void onSwipeUp() {
        Log.i("swipe","swipeTtoB");
        Animation slideUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_out);
        slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }
        });
        parentView.startAnimation(slideUpAnimation);
    }

    /**
     * This is the shared close path for the back key, the close button and a downward swipe. The
     * player is reset in onAnimationEnd just before dismiss, so playback continues until the slide
     * finishes.
     */
    @Override
    public void onSwipeDown() {
        Log.i("swipe","swipeBtoT");
        Animation slideUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
        slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                resetPlayer();
                dismiss();
            }
        });
        parentView.startAnimation(slideUpAnimation);
    }

    @Override
    public void onSingleTap(MotionEvent e) {

    }

    /**
     * The page count is pages.length, which the constructor fixes at posts.size() when the adapter
     * is built.
     */
    public class OnboardingPagerAdapter extends FragmentStatePagerAdapter{
        public OnboardingPagerAdapter(FragmentManager fm) {
            super(fm);
            // Replaces the outer pages array with a new all-null one, so any pages cached from an
            // earlier adapter are dropped.
            pages = new OnboardingMainFragment[posts.size()];
        }

        @Override
        public Fragment getItem(int position) {
            if(pages!=null&&pages.length>position) {
                // Creates the page on first request and caches it, so later calls for the same
                // position return the same instance that onPageSelected and resetPlayer index
                // into.
                if (pages[position] == null) {
                    OnboardingMainFragment fragment = OnboardingMainFragment.newInstance(posts.get(position), position);
                    pages[position] = fragment;
                    return fragment;
                }else{
                    return pages[position];
                }
            }else{
                OnboardingMainFragment fragment = OnboardingMainFragment.newInstance(posts.get(position), position);
                pages[position] = fragment;
                return fragment;
            }
        }

        @Override
        public int getCount() {
            return pages.length;
        }
    }

    /**
     * Builds dot i and video entity i from post i, keeping both aligned with page indexes. Dots
     * start with the default text color; onPageSelected and the delayed start task set them to red
     * or gray.
     */
    private void createDotViews() {
        for (Post post:posts){
            TextView dot = new TextView(getContext());
            dot.setText(getString(R.string.icon_text_dot));
            Typeface m5Typeface = UiUtils.getIconTypeface(getContext());
            dot.setTypeface(m5Typeface);
            dot.setTextSize(12);
            dot.setPadding(0, 0, AppUtils.dpToPixelsByXdpi(getContext(), 2), 0);
            dotView.addView(dot);
            videoEntities.add(buildVideoEntity(post));
        }
    }

    /**
     * Takes the URL and size from the first attachment, alongside the post id, so every post needs
     * at least one attachment or get(0) throws IndexOutOfBoundsException.
     */
    private static ExoplayerEntity buildVideoEntity(Post post) {
        return new ExoplayerEntity(post.getAttachments().get(0).getUrl(), post.getId(), post.getAttachments().get(0).getSize(), true, "DataMediaType", "video");
    }

    public ArrayList<ExoplayerEntity> getVideoEntities() {
        return videoEntities;
    }

    /**
     * Does nothing unless the manager exists and has a player. It pauses, resets the timer, drops
     * this dialog's entities, and then detaches the player view of the current page.
     */
    public void resetPlayer(){
        ExoplayerManager exoplayerManager = ExoplayerManager.getInstance(getContext());
        if (exoplayerManager != null && exoplayerManager.getPlayer() != null) {
            exoplayerManager.pause();
            exoplayerManager.resetTimer();
            exoplayerManager.removeEntities(getVideoEntities(), false);
            // Only the page on screen is detached here; any page that lost selection was already
            // detached in onPageSelected.
            if(pages[viewpager.getCurrentItem()]!=null){
                pages[viewpager.getCurrentItem()].detachPlayerView();
            }
        }
    }

    @Override
    public void dismiss(){
        super.dismiss();
        ((ValneLioBaseActivity) getContext()).logEvent(AnalyticsEvents.ONBOARDING_VIDEO_CLOSED,new HashMap<>());
    }
}
