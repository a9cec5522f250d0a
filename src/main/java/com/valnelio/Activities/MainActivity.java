/*
 * Hosts the main tabbed screen, where four bottom tab layouts switch one content container between
 * lazily created home, temples, notifications and profile fragments by hiding the visible one and
 * showing or adding the next. The fields currentFragment and selectedTabLayout are shared state:
 * tab clicks, showFragment, the back-stack listener and back presses all read and update them so
 * that exactly the chosen tab icon is drawn full. onCreate binds views, registers for EventBus and
 * two local broadcasts, adds home as the only back stack entry and moves slower startup work to a
 * low-priority pool thread. Later work comes from outside: a Spare event starts network calls, a
 * Placeholder event loads and plays a cached Lottie animation, and incoming intents may open a
 * post share dialog.
 */
package com.valnelio.Activities;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnelio.AddPost.Launcher.AddPostDialog;
import com.valnelio.AnimatedSplashScreen.SplashAnimationManager;
import com.valnelio.Api.NotificationsApi;
import com.valnelio.Api.PostsApi;
import com.valnelio.Application.EventAttributes;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.Fragments.MainTabs.HomeFragment;
import com.valnelio.Fragments.MainTabs.TemplesFragment;
import com.valnelio.Fragments.NotificationFragment;
import com.valnelio.Fragments.PNPermissionPopup;
import com.valnelio.Fragments.PostShareDialogFragment;
import com.valnelio.Fragments.Stories.StoryFragment;
import com.valnelio.Fragments.TempleListFragment;
import com.valnelio.Fragments.TopicSelectionFragment;
import com.valnelio.Fragments.profile.UserProfileFragment;
import com.valnelio.Models.Post;
import com.valnelio.Models.User;
import com.valnelio.OnboardingCategories.repository.TopicSelectionRepository;
import com.valnelio.OnboardingVideos.OnboardingVideoFragment;
import com.valnelio.R;
import com.valnelio.Signup.VerifyPhoneDialog;
import com.valnelio.Utilities.AppDialogs;
import com.valnelio.Utilities.PermissionSettings;
import com.valnelio.Utilities.SoundUtils;
import com.valnelio.data.Notice;
import com.valnelio.data.Placeholder;
import com.valnelio.data.Spare;
import com.valnelio.executor.AppExecutors;
import com.valnelio.executor.PriorityRunnable;
import com.valnelio.executor.ThreadPriority;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.UiUtils;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainActivity extends AddPostActivity2 {
  /**
   * Filled in by ButterKnife.bind in onCreate; the four RelativeLayout tabs are the buttons whose
   * ImageView children setTabIcons repaints.
   */
  @BindView(R.id.videosTabLayout)
  RelativeLayout videosTabLayout;
  @BindView(R.id.homeTabLayout)
  RelativeLayout homeTabLayout;
  @BindView(R.id.notificationTabLayout)
  RelativeLayout notificationTabLayout;
  @BindView(R.id.settingsTabLayout)
  RelativeLayout settingsTabLayout;
  @BindView(R.id.homeTabIconTextView)
  ImageView homeTabIconTextView;
  @BindView(R.id.videoTabIconTextView)
  ImageView videoTabIconTextView;
  @BindView(R.id.settingTabIconTextView)
  ImageView settingTabIconTextView;
  @BindView(R.id.templeTabIconTextView)
  ImageView templeTabIconTextView;
  @BindView(R.id.homeTabTextView)
  TextView homeTabTextView;

  /**
   * Made visible with the unread count by fetchNotificationCount and hidden again when the
   * notification tab is opened.
   */
  @BindView(R.id.newNotificationCountTextView)
  TextView newNotificationCountTextView;
  @BindView(R.id.homeNotifyView)
  TextView homeNotifyView;
  /**
   * Dot on the temples tab: shown on early launches by updateVideoNotifyDot or when the server
   * reports temple notifications, and hidden when the temples tab is opened.
   */
  @BindView(R.id.videoNotifyView)
  TextView videoNotifyView;
  @BindView(R.id.profileNotifyView)
  TextView profileNotifyView;
  @BindView(R.id.addPostLauncherIcon)
  ImageView addPostLauncherIcon;
  @BindView(R.id.animation_view)
  LottieAnimationView animationView;
  /**
   * Holds animationView; showVideo and resetView toggle this container, not the animation view
   * itself.
   */
  @BindView(R.id.animations_container)
  RelativeLayout animationsContainer;
  /**
   * Tab currently drawn with its full icon; showFragment and onBackPressed empty it before another
   * tab is painted, and it stays null until a tab is selected or the back-stack listener sets it.
   */
  private RelativeLayout selectedTabLayout;
  /**
   * The visible content fragment; showFragment hides it before showing the next, so
   * setupInitialFragment sets it to home before any tab switch can run.
   */
  private BaseFragment currentFragment;
  /**
   * Cached by the getters below so each tab keeps one instance, which lets showFragment show an
   * already added fragment instead of adding it again.
   */
  private HomeFragment homeFragment;
  private UserProfileFragment userProfileFragment;
  private NotificationFragment notificationFragment;
  private TemplesFragment templesFragment;
  /**
   * Time in milliseconds of the last back press that showed the exit toast; compared against the
   * next press in onBackPressed.
   */
  private long lastBackPressTime;
  private SplashAnimationManager splashScreen;
  /**
   * Loaded from the "shouldShowAnimation" preference by the startup task and cleared when the
   * splash animation finishes playing.
   */
  boolean showAnimation;
  /**
   * Built only when the tooltip has not been shown before; the post button checks isShowing on it
   * to decide between dismissing and launching.
   */
  private SimpleTooltip addPostTooltip;

  /**
   * -1 means no tab was requested; setupInitialFragment maps 1, 2 and 3 to temples, notifications
   * and profile.
   */
  private int openTabIndex = -1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    ButterKnife.bind(this);
    // Must be paired with the unregister in onDestroy; the Spare and Placeholder subscribers below
    // are only reached while registered.
    EventBus.getDefault().register(this);
    boolean location = AppUtils.getBooleanPref(this, "dontShowLanguageSelectionScreen");
    // Without the "dontShowLanguageSelectionScreen" preference set, the activity finishes;
    // finish() only schedules closing, so the rest of onCreate still runs.
    if (!location) {
      finish();
    }
    if (getIntent().getExtras() != null) {
      if (getIntent().hasExtra("OPEN_TAB")) {
        // The extra is read through toString, so any value type works, but a non-numeric value
        // makes parseInt throw NumberFormatException.
        openTabIndex = Integer.parseInt(getIntent().getExtras().get("OPEN_TAB").toString());
      }
    }

    getVolume();
    // Adds the home fragment and sets currentFragment before anything else can call showFragment.
    setupInitialFragment();

    updateVideoNotifyDot();
    scheduleStartupPopup();

    // Startup work kept off the UI thread; the back-stack listener inside is added through
    // runOnUiThread because fragment manager listeners belong to the main thread.
    PriorityRunnable priorityRunnableImplementation =
        new PriorityRunnable(ThreadPriority.LOW) {
          @Override
          public void run() {
            ((ValneLioApplication) getApplicationContext())
                .clearTempFiles(getApplicationContext());

            if (isApplicationReady()) {
              logEvent("TestUserEventFired", new HashMap<>());
            }
            PermissionSettings.markRequested(MainActivity.this);
            // The identifiers are set only once per install; if reading the current user throws,
            // the flag stays false and the next launch tries again.
            if (!AppUtils.getBooleanPref(MainActivity.this,
                "crashlyticsIdentifierInitialised")) {
              try {
                User user = ValneLioApplication.getCurrentUser();
                Crashlytics.setUserIdentifier(String.valueOf(user.getId()));
                Crashlytics.setUserName(String.valueOf(user.getFriendlyId()));
                AppUtils.putPreference(MainActivity.this, "crashlyticsIdentifierInitialised", true);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }

            ValneLioApplication.getFirebaseAnalytics().setUserProperty("userLanguage",
                AppUtils.getStringPref(MainActivity.this,"language"));
            // splashScreen and showAnimation are assigned here on the pool thread, so
            // callAppLaunchApi and showFallback depend on this task having run before a
            // Placeholder event arrives.
            splashScreen = new SplashAnimationManager(MainActivity.this);
            showAnimation = AppUtils.getBooleanPref(MainActivity.this,
                "shouldShowAnimation");
            AppEventsLogger.setPushNotificationsRegistrationId(
                AppUtils.getStringPref(MainActivity.this, "deviceToken"));

            // Keeps the selected tab in step with the fragment on top of the back stack
            runOnUiThread(() -> getSupportFragmentManager().addOnBackStackChangedListener(()->{
              Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contentContainer);
                      // Matches the visible fragment's class name against the top back stack entry
                      // name; only setupInitialFragment names an entry that way, so entries added
                      // with a null name fall to the else branch and just empty the selected tab
                      // icon.
                      if(fragment != null && fragment.getClass().getName().equals(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName())){
                          String tag = fragment.getClass().getName();
                          if(tag.equals(HomeFragment.class.getName())){
                            setTabIcons(homeTabLayout, R.drawable.news_feed_full);
                            selectedTabLayout = homeTabLayout;
                          }else if(tag.equals(TempleListFragment.class.getName())){
                            setTabIcons(videosTabLayout, R.drawable.temple_full);
                            selectedTabLayout = videosTabLayout;
                          }else if(tag.equals(UserProfileFragment.class.getName())){
                            setTabIcons(settingsTabLayout, R.drawable.user_full);
                            selectedTabLayout = settingsTabLayout;
                          }else if(tag.equals(NotificationFragment.class.getName())){
                            setTabIcons(notificationTabLayout, R.drawable.notification_full);
                            selectedTabLayout = notificationTabLayout;
                          }
                          // Keeps currentFragment pointing at what is really on screen after a
                          // pop, so the next showFragment hides the right fragment.
                          currentFragment = (BaseFragment) fragment;
                      }else{
                        setTabIconEmpty(selectedTabLayout);
                      }
                      resetView();
            }));
          }
        };

    // Both receivers are local-only broadcasts and are removed in onDestroy.
    LocalBroadcastManager.getInstance(MainActivity.this).
        registerReceiver(userBlockedReceiver
        ,new IntentFilter("showUserBlockedPopup"));
    LocalBroadcastManager.getInstance(MainActivity.this).
        registerReceiver(openFragmentReceiver,
        new IntentFilter("openFragment"));
    AppExecutors.getInstance().getThreadPool().submit(priorityRunnableImplementation);

    // For the three listed manufacturers, the push-permission popup appears once the permission
    // has been requested more than once and the popup has not been marked as shown.
    if (Arrays.asList("xiaomi", "oppo", "vivo").contains(android.os.Build.MANUFACTURER.toLowerCase())) {
      if (PermissionSettings.getRequestCount(this) > 1
          && !AppUtils.getBooleanPref(this, "pnPermissionPopupShown")) {
        PNPermissionPopup pnPermissionPopup = new PNPermissionPopup();
        pnPermissionPopup.show(getSupportFragmentManager(), "");
      }
    }

    if (getIntent().hasExtra("showSignupFragment")) {
      boolean executeNext = getIntent().getBooleanExtra("showSignupFragment", false);
      if (executeNext) {
        // Only a true value for "showSignupFragment" opens the start screen; the extra being
        // present but false does nothing.
        openStartScreen();
      }
    }
    // The first intent goes through the same delayed share-dialog path as later ones delivered to
    // onNewIntent.
    handleIntent(getIntent());

    String deepLink = AppUtils.getStringPref(this, "deepLink");
    // "0" marks that no deep link is pending; it is handled once and then reset to "0" so it does
    // not fire on the next launch.
    if (!deepLink.equals("0")) {
      DeepLinkActivity.handleDeepLink(this, deepLink);
      AppUtils.putPreference(this, "deepLink", "0");
    }
  }

  /**
   * Compares by identity with the four bound tabs and draws that tab's empty icon; any other
   * value, including null, leaves every icon unchanged.
   */
  private void setTabIconEmpty(RelativeLayout selectedTabLayout) {
    if (selectedTabLayout == homeTabLayout) {
      setTabIcons(selectedTabLayout, R.drawable.news_feed_empty);
    } else if (selectedTabLayout == videosTabLayout) {
      setTabIcons(selectedTabLayout, R.drawable.temple_empty);
    } else if (selectedTabLayout == settingsTabLayout) {
      setTabIcons(selectedTabLayout, R.drawable.user_empty);
    } else if (selectedTabLayout == notificationTabLayout) {
      setTabIcons(selectedTabLayout, R.drawable.notification_empty);
    }
  }

  /**
   * Receives "showUserBlockedPopup" broadcasts and moves to the UI thread before showing the
   * blocked-user dialog.
   */
  private BroadcastReceiver userBlockedReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      MainActivity.this.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          AppDialogs.showBlockedUserDialog(MainActivity.this);
        }
      });

    }
  };

  /**
   * Receives "openFragment" broadcasts; only the "TopicSelectionFragment" name produces a fragment
   * to show, the other cases leave fragment null and nothing changes.
   */
  private BroadcastReceiver openFragmentReceiver= new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      try {
        String fragmentName = intent.getStringExtra("fragmentName");
        BaseFragment fragment = null;
        // A missing "fragmentName" extra makes the switch on a null String throw, which the catch
        // below swallows.
        switch (fragmentName) {
          case "UserProfileFragment":
            intent.getLongExtra("userId", AppUtils.getUserId(MainActivity.this));
            AppUtils.getUserId(MainActivity.this);
            break;
          case "ExploreTagDetailFragment":
            break;
          case "TopicSelectionFragment":
            fragment = TopicSelectionFragment.newInstance();
            break;
        }
        if (fragment != null) {
          fragment.getClass().getName();
          FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
          // Unlike showFragment, this replaces the container contents and uses a random tag, so a
          // second broadcast creates another entry rather than finding the old one.
          fragmentManager.replace(R.id.contentContainer, fragment, UUID.randomUUID().toString());
          fragmentManager.setTransition(0);
          // The null entry name never matches a class name, so the back-stack listener empties the
          // selected tab icon while this fragment is on top.
          fragmentManager.addToBackStack((String)null);
          fragmentManager.commit();
          // Updated so a later tab switch hides this fragment.
          MainActivity.this.currentFragment = fragment;
        }
      }catch (Exception e){
        e.printStackTrace();
      }

    }
  };

  /**
   * Runs only while "show_welcome_popup" is true; the flag is cleared only after a non-empty list
   * is shown, so an empty list or a failed call leaves it set for the next Spare event.
   */
  private void loadOnboardingVideos() {
    try {
      if (AppUtils.getBooleanPref(this, "show_welcome_popup")) {
        Call<ArrayList<Post>> onboardingVideos = ValneLioApplication.getRetrofit()
            .create(PostsApi.class)
            .getOnboardingVideos(ValneLioApplication.getCurrentUser().getId());
        onboardingVideos.enqueue(new Callback<ArrayList<Post>>() {
          @Override
          public void onResponse(Call<ArrayList<Post>> call,
              final Response<ArrayList<Post>> response) {
            if (response.isSuccessful()) {
              MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  if (response.isSuccessful()) {
                    if (response.body().size() > 0) {
                      onFeedLoaded(response.body());
                      AppUtils.putPreference(MainActivity.this, "show_welcome_popup",
                          false);
                    }
                  }

                }
              });
            }
          }

          @Override
          public void onFailure(Call<ArrayList<Post>> call, Throwable t) {

          }
        });
      }
    } catch (Exception e) {
      e.printStackTrace();
      Crashlytics.logException(e);
    }
  }

  /**
   * Schedules the rate-us dialog through openTextPost when the user has not rated the app and
   * AppDialogs says it is due.
   */
  private void scheduleStartupPopup() {
    if (!AppDialogs.hasRatedApp(this) && AppDialogs.shouldShowRateUs(this)) {
      openTextPost();
    }
  }

  /**
   * Switches tabs without touching the back stack: hides the current fragment, adds the new one
   * tagged with its class name on first use or shows it if already added, then records it as
   * current and notifies it. Because no entry is added, the back stack stays at one entry after
   * tab switches.
   */
  public void showFragment(BaseFragment theFragment) {
    try {
      setTabIconEmpty(selectedTabLayout);
      FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
      fragmentManager.hide(currentFragment);
      if (!theFragment.isAdded()) {
        fragmentManager.add(R.id.contentContainer, theFragment, theFragment.getClass().getName());
      } else {
        fragmentManager.show(theFragment);
      }
      fragmentManager.setTransition(4099);
      fragmentManager.commit();
      currentFragment = theFragment;
      theFragment.onFragmentShown();
      logCurrentScreen(theFragment);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reports a fixed screen name for each of the four fragment types; any other fragment reports
   * nothing.
   */
  private void logCurrentScreen(BaseFragment currentFragment) {
    if (currentFragment instanceof HomeFragment) {
      ValneLioApplication.getFirebaseAnalytics()
          .setCurrentScreen(this, "HomeFragment", "HomeFragment");
    } else if (currentFragment instanceof TempleListFragment) {
      ValneLioApplication.getFirebaseAnalytics()
          .setCurrentScreen(this, "TemplesFollowedFragment", "TemplesFollowedFragment");
    } else if (currentFragment instanceof NotificationFragment) {
      ValneLioApplication.getFirebaseAnalytics()
          .setCurrentScreen(this, "NotificationFragment", "NotificationFragment");
    } else if (currentFragment instanceof UserProfileFragment) {
      ValneLioApplication.getFirebaseAnalytics()
          .setCurrentScreen(this, "UserProfileParentFragment", "UserProfileParentFragment");
    }
  }

  private void refreshHomeFeed() {
    getHomeFragment().refreshFeed();
  }

  /**
   * "0" means no animation URL is stored; otherwise splashScreen decides whether the cached
   * animation is stale and fetches it.
   */
  private void callAppLaunchApi() {
    String animationUrl = AppUtils.getStringPref(this, "animationUrl");
    if (!animationUrl.equals("0")) {
      splashScreen.fetchAnimationIfStale(animationUrl);
    }
  }

  /**
   * When the tooltip is showing, a tap only dismisses it, and that dismissal itself launches add
   * post through onTooltipDismissed; otherwise the tap logs and launches directly. On an exception
   * the same log and launch still happen.
   */
  @OnClick(R.id.addPostLauncherIcon)
  public void addPostLauncherIconClicked() {
    try {
      if (addPostTooltip != null && addPostTooltip.isShowing()) {
        addPostTooltip.dismiss();
      } else {
        logEvent(AnalyticsEvents.RED_POST_BUTTON_CLICKED, new HashMap<>());
        launchAddPost();
      }
    } catch (Exception e) {
      e.printStackTrace();
      logEvent(AnalyticsEvents.RED_POST_BUTTON_CLICKED, new HashMap<>());
      launchAddPost();
    }
  }

  private void openTextPost() {
    // The weak reference keeps the delayed task from holding the activity for the 1000 ms delay.
    final WeakReference<MainActivity> activityRef = new WeakReference<>(this);

    new Handler().postDelayed(new Runnable() {
      public void run() {
        MainActivity activity = activityRef.get();
        new AppDialogs.RateUsCallback() { public void onFinish() {} };
        AppDialogs.showRateUsDialog(activity);
      }
    }, 1000);
  }

  /**
   * Gives the three notify views the icon typeface so their text renders as icon glyphs.
   */
  private void getVolume() {
    Typeface icon = UiUtils.getIconTypeface(this);
    homeNotifyView.setTypeface(icon);
    videoNotifyView.setTypeface(icon);
    profileNotifyView.setTypeface(icon);
  }

  /**
   * One handler for all four tabs; the clicked layout is passed to selectTab as a user action.
   */
  @OnClick({
      R.id.homeTabLayout, R.id.notificationTabLayout, R.id.settingsTabLayout,
      R.id.videosTabLayout
  })
  public void handleTabClickListener(RelativeLayout selectedView) {
    selectTab(selectedView, false);
  }

  /**
   * Shows the fragment for the clicked tab and paints its full icon. Reselecting home asks
   * HomeFragment to handle the reselect and logs a reload only for user clicks, not when
   * isOpenMain is true. The profile tab needs a verified user; otherwise the phone dialog opens
   * and the method returns before icons and selectedTabLayout change.
   */
  private void selectTab(RelativeLayout selectedView, boolean isOpenMain) {
    int idDrawable = 0;

    // Clears the clicked tab's own icon; the previously selected tab is emptied inside
    // showFragment.
    setTabIconEmpty(selectedView);
    switch (selectedView.getId()) {
      case R.id.homeTabLayout:
        idDrawable = R.drawable.news_feed_full;

        if (currentFragment == getHomeFragment()) {
          getHomeFragment().onTabReselected();
          if (!isOpenMain) {
            logEvent(AnalyticsEvents.RELOAD_BUTTON_CLICKED, new EventAttributes());
          }
        } else {
          showFragment(getHomeFragment());
        }

        break;
      case R.id.videosTabLayout:
        idDrawable = R.drawable.temple_full;

        logEvent(AnalyticsEvents.YOUR_TEMPLES_SCREEN_SHOWN, new HashMap<>());
        if (currentFragment != getTemplesFragment()) {
          showFragment(getTemplesFragment());
          videoNotifyView.setVisibility(View.GONE);
        }
        break;

      case R.id.settingsTabLayout:
        idDrawable = R.drawable.user_full;

        logEvent(AnalyticsEvents.YOUR_PROFILE_SCREEN_SHOWN, new HashMap<>());

        if (!AppUtils.isVerifiedUser()) {
          VerifyPhoneDialog.Companion.show(this);
          return;
        } else {
          if (profileNotifyView.getVisibility() == View.VISIBLE) {
            profileNotifyView.setVisibility(View.GONE);
          }
          showFragment(getUserProfileFragment());
        }

        break;

      case R.id.notificationTabLayout:
        idDrawable = R.drawable.notification_full;

        logEvent(AnalyticsEvents.NOTIFICATIONS_SHOWN, new HashMap<>());

        if (currentFragment != getNotificationFragment()) {
          showFragment(getNotificationFragment());
          newNotificationCountTextView.setVisibility(View.GONE);
        }

        break;
    }

    updateHomeTabIcon();
    // Posted after every tab switch, including a home reselect.
    EventBus.getDefault().post(new Notice("Destroyed", "1"));

    // idDrawable is always set by one of the four cases, since only these four tabs reach this
    // method.
    setTabIcons(selectedView, idDrawable);

    selectedTabLayout = selectedView;
  }

  /**
   * Hides the splash animation area; also called from the back-stack listener and when the
   * animation ends.
   */
  private void resetView() {
    animationsContainer.setVisibility(View.GONE);
  }

  private void showVideo() {
    animationsContainer.setVisibility(View.VISIBLE);
  }

  /**
   * Sets the drawable on every ImageView child of the tab, leaving text and other children alone.
   */
  private void setTabIcons(RelativeLayout view, int idDrawable) {
    for (int i = 0; i < view.getChildCount(); ++i) {
      View nextChild = view.getChildAt(i);
      if (nextChild instanceof ImageView) {
        ((ImageView) nextChild).setImageDrawable(getResources().getDrawable(idDrawable));
      }
    }
  }

  /**
   * With the composition loaded, plays it only when showAnimation is on and it has not yet been
   * shown; if nothing is marked loaded, it tries loading the cached animation again.
   */
  private void showFallback() {
    boolean shown = AppUtils.getBooleanPref(this, "didShowAnimation");
    boolean downloaded = AppUtils.getBooleanPref(this, "didDownloadAnimation");
    if (downloaded) {
      if (showAnimation && !shown) {
        retryPendingAction();
      }
    } else {
      openVideoPicker();
    }
  }

  /**
   * Reads the cached Lottie JSON, "0" meaning none cached, and parses it on a pool thread. Once
   * the composition loads it is set on the view without looping, marked as downloaded, and
   * showFallback decides whether to play it. Invalid JSON is caught and nothing plays.
   */
  private void openVideoPicker() {
    String json = splashScreen.getCachedAnimation();
    if (!json.equals("0")) {
      try {
        JSONObject objVideo = new JSONObject(json);
        AppExecutors.getInstance()
            .getThreadPool()
            .submit(new PriorityRunnable(ThreadPriority.LOW) {
              @Override
              public void run() {
                LottieComposition.Factory
                    .fromJson(getResources(), objVideo,
                        new OnCompositionLoadedListener() {
                          @Override
                          public void onCompositionLoaded(LottieComposition composition) {
                            animationView.loop(false);
                            animationView.setComposition(composition);
                            AppUtils.putPreference(MainActivity.this, "didDownloadAnimation",
                                true);
                            showFallback();

                          }
                        });
              }
            });
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Prepares the view to play once and, on end, hides the container and stores flags so the same
   * animation is not shown again and must be loaded anew.
   */
  private void openAudioPicker() {
    animationView.loop(false);

    animationView.addAnimatorListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        resetView();
        showAnimation = false;
        AppUtils.putPreference(MainActivity.this, "didShowAnimation", true);
        AppUtils.putPreference(MainActivity.this, "didDownloadAnimation", false);
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });
  }

  /**
   * Moves the play step onto the UI thread, since it may be reached from the composition-loaded
   * callback.
   */
  private void retryPendingAction() {
    this.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        handleDeniedPermission();
      }
    });
  }

  /**
   * Logs the play event, and if the composition is marked loaded, waits 3000 ms before showing the
   * container and starting playback.
   */
  private void handleDeniedPermission() {
    boolean downloaded = AppUtils.getBooleanPref(this, "didDownloadAnimation");
    logEvent(AnalyticsEvents.ANIMATION_PLAYED, new HashMap<>());

    if (downloaded) {
      new Handler().postDelayed(new Runnable() {
        public void run() {
          showVideo();
          animationView.playAnimation();
        }
      }, 3000);
    }
  }

  private void fetchNotificationCount() {
    // A stored value of 0 means no earlier timestamp, so the current time is sent instead.
    long timeStamp = AppUtils.getLongPref(this, "lastTempleTimeStamp");
    if (timeStamp == 0) {
      timeStamp = System.currentTimeMillis();
    }
    Call<JsonObject> apiCall =
        getRetrofit().create(NotificationsApi.class)
            .getNewNotificationCount(AppUtils.getUserId(this), timeStamp);
    apiCall.enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // The count badge is shown with the server number only when it is above 0, e.g. 5 shows
        // "5"; 0 or a missing key leaves the badge as it was. The temple total only toggles the
        // dot.
        if (response.isSuccessful()) {
          JsonObject object = response.body();
          if (object.has("userNotifications")) {
            if (object.get("userNotifications").getAsInt() > 0) {
              newNotificationCountTextView.setVisibility(View.VISIBLE);
              newNotificationCountTextView.setText(
                  String.valueOf(object.get("userNotifications").getAsInt()));
            }
          }

          if (object.has("totalTempleNotifications")) {
            if (object.get("totalTempleNotifications").getAsInt() > 0) {
              videoNotifyView.setVisibility(View.VISIBLE);
            }
          }
        }
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
      }
    });
  }

  /**
   * Lazy getters; each creates its fragment on first call and returns the same instance
   * afterwards.
   */
  private HomeFragment getHomeFragment() {
    if (homeFragment == null) {
      homeFragment = HomeFragment.newInstance();
    }
    return homeFragment;
  }

  public UserProfileFragment getUserProfileFragment() {
    if (userProfileFragment == null) {
      userProfileFragment = UserProfileFragment.ProfileFactory.INSTANCE.newInstance(ValneLioApplication.getCurrentUser().getId(),
          ValneLioApplication.getCurrentUser().getName(), false);
    }
    return userProfileFragment;
  }

  public NotificationFragment getNotificationFragment() {
    if (notificationFragment == null) {
      notificationFragment = NotificationFragment.newInstance(true);
    }
    return notificationFragment;
  }

  public TemplesFragment getTemplesFragment() {
    if (templesFragment == null) {
      templesFragment = TemplesFragment.Companion.create();
    }
    return templesFragment;
  }

  /**
   * Adds home as the single back stack entry, named with its class name so the back-stack listener
   * can recognise it, and onBackPressed treats a count of 1 as the root.
   */
  private void setupInitialFragment() {
    FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
    fragmentManager.add(R.id.contentContainer, getHomeFragment());
    fragmentManager.addToBackStack(getHomeFragment().getClass().getName());
    currentFragment = getHomeFragment();
    fragmentManager.commit();
    logCurrentScreen(currentFragment);

    // After 2000 ms shows the add-post tooltip and opens the tab requested by the intent or by the
    // "sendUserToVideoTab" preference, which takes priority over indexes 2 and 3.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        showAddPostTooltip();
        if (AppUtils.getBooleanPref(MainActivity.this, "sendUserToVideoTab") || openTabIndex == 1) {
          showFragment(getTemplesFragment());
        }

        else if (openTabIndex == 2) {
          showFragment(getNotificationFragment());
        } else if (openTabIndex == 3) {
          showFragment(getUserProfileFragment());
        }
      }
    }, 2000);
  }

  /**
   * Shown once per install, modal and kept open on outside touches; the preference is set only
   * after it is dismissed.
   */
  private void showAddPostTooltip() {
    if (!AppUtils.getBooleanPref(this, "TooltipAddPostShown")) {
      addPostTooltip = new SimpleTooltip.Builder(this).anchorView(addPostLauncherIcon)
          .text(getString(R.string.add_post_title))
          .gravity(48)
          .dismissOnOutsideTouch(false)
          .modal(true)
          .onDismissListener(prompt -> onTooltipDismissed(prompt))
          .build();
      addPostTooltip.show();
    }
  }

  /**
   * Dismissal can come from the tooltip library, so the follow-up is posted to the UI thread.
   */
  private void onTooltipDismissed(SimpleTooltip prompt) {
    runOnUiThread(() -> onAddPostTooltipShown());
  }

  /**
   * Any dismissal of the tooltip logs the post-button event, opens add post and stores that the
   * tooltip was shown.
   */
  private void onAddPostTooltipShown() {
    logEvent(AnalyticsEvents.RED_POST_BUTTON_CLICKED, new HashMap<>());
    launchAddPost();
    AppUtils.putPreference(this, "TooltipAddPostShown", true);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request 84 refreshes the home feed only when the result says categories were updated;
    // request 48 adds the returned post to the home fragment. A null data intent is ignored for
    // both.
    if (requestCode == 84) {
      if (data != null) {
        boolean extra = data.getBooleanExtra("categoriesUpdated", false);
        //refresh feed

        if (extra) {
          refreshHomeFeed();
        }
      }
    } else if (requestCode == 48) {
      if (data != null) {
        final Post post = data.getParcelableExtra("post");
        getHomeFragment().addPost(post);
      }
    }
  }

  @Override protected void onNewIntent(final Intent intent) {
    super.onNewIntent(intent);
    // Replaces the stored intent so later getIntent calls see this one rather than the launch
    // intent.
    setIntent(intent);
    if (intent.getBooleanExtra("OPENMAIN", false)) {
      // Passing true keeps the home reselect from being logged as a user reload.
      selectTab(homeTabLayout, true);
    }
    handleIntent(intent);
  }

  private void handleIntent(Intent intent) {
    if (intent != null) {
      // Delayed by 1000 ms; the intent is passed along, so the check for a post extra happens when
      // the delay ends.
      new Handler().postDelayed(() -> showPostShareDialog(intent), 1000);
    }
  }

  /**
   * Opens the share dialog only when the intent carries a "post" extra; "prayer" posts use share
   * mode 12 and all others 10. A failure creating or playing the sound is caught and does not
   * affect the dialog.
   */
  private void showPostShareDialog(Intent intent) {
    if (intent.hasExtra("post")) {

      Post post = intent.getParcelableExtra("post");
      PostShareDialogFragment postShareDialogFragment = new PostShareDialogFragment();
      postShareDialogFragment.setListener(this);
      postShareDialogFragment.setPost(post);
      if (post.getPostType().equals("prayer")) {
        postShareDialogFragment.setShareMode(12);
      } else {
        postShareDialogFragment.setShareMode(10);
      }
      postShareDialogFragment.setListener(this);
      postShareDialogFragment.show(getSupportFragmentManager(), "");
      try {
        MediaPlayer ring = SoundUtils.createMediaPlayer(MainActivity.this);
        ring.setLooping(false);
        ring.start();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override public void onBackPressed() {
    try {
      //If there is only default fragment in stack
      if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
          finish();
        } else {
          lastBackPressTime = System.currentTimeMillis();
          Toast.makeText(this, getString(R.string.double_press_exit_text), Toast.LENGTH_SHORT)
              .show();
        }
      } else {
        setTabIconEmpty(selectedTabLayout);
        FragmentManager.BackStackEntry backStackEntry = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1);
        String backStackTag = backStackEntry.getName();
        // Sets the shared StoryFragment flag before the pop when the top entry is named
        // "storyfragment".
        if(backStackTag.equals("storyfragment")){
          StoryFragment.goingBack = true;
        }
        super.onBackPressed();
      }
    } catch (Exception e) {
      // Any error while inspecting the back stack, such as a null entry name, falls back to the
      // default back handling.
      super.onBackPressed();
    }
  }

  /**
   * Shows the onboarding videos as a dialog fragment, passing the list under "itemList".
   */
  public void onFeedLoaded(ArrayList<Post> onboardingVideos) {
    try {
      OnboardingVideoFragment onboardingVideoFragment = new OnboardingVideoFragment();
      FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
      Bundle args = new Bundle();
      args.putParcelableArrayList("itemList", onboardingVideos);
      onboardingVideoFragment.setArguments(args);
      onboardingVideoFragment.show(fragmentManager, "");
    } catch (Exception e) {
      e.printStackTrace();
      Crashlytics.logException(e);
    }
  }

  private void launchAddPost() {
    AddPostDialog.Companion.launch(MainActivity.this, this);
  }

  private void updateVideoNotifyDot() {
    // Counts launches in "hide_new_video_dot": while the stored count is below 3 the dot is shown
    // and the count goes up by one, so counts 0, 1 and 2 show it and from 3 on it stays hidden.
    if (AppUtils.getIntPref(this, "hide_new_video_dot") < 3) {
      videoNotifyView.setVisibility(View.VISIBLE);
      AppUtils.putPreference(this, "hide_new_video_dot",
          AppUtils.getIntPref(this, "hide_new_video_dot") + 1);
    } else {
      videoNotifyView.setVisibility(View.GONE);
    }
  }

  private void updateHomeTabIcon() {
    // Compares with the field rather than the getter, so before home is created the empty icon is
    // drawn.
    if (currentFragment == homeFragment) {
      homeTabIconTextView.setImageDrawable(getResources().getDrawable(R.drawable.news_feed_full));
    } else {
      homeTabIconTextView.setImageDrawable(getResources().getDrawable(R.drawable.news_feed_empty));
    }
    homeTabTextView.setText(getString(R.string.homeTabString));
  }

  @Override protected void onDestroy() {
    PriorityRunnable task =
        new PriorityRunnable(ThreadPriority.HIGH) {
          @Override
          public void run() {
            Log.i("kinesis", "flushing events from ondestroy mainactivity");
          }
        };
    // Submitted to the pool with HIGH priority so it runs ahead of queued LOW tasks.
    AppExecutors.getInstance().getThreadPool().submit(task);
    // These receivers were registered in onCreate and are removed here.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(openFragmentReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(userBlockedReceiver);
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void makeRequiredApiCalls(Spare spare) {
    AppExecutors.getInstance().getThreadPool().submit(
        new PriorityRunnable(ThreadPriority.LOW) {
          @Override
          public void run() {
            launchApiIfDue();
            loadOnboardingVideos();
            fetchNotificationCount();
            if (!AppUtils.getBooleanPref(MainActivity.this,
                "selectedCategoryRequestSent")) {
              sendSelectedCategories();
            }
          }
        });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void callAnimationFunction(Placeholder user) {
    openAudioPicker();
    callAppLaunchApi();
    openVideoPicker();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (currentFragment != null) {
      logCurrentScreen(currentFragment);
    }
  }

    /**
     * Sends the topic ids stored as a JSON array string in the secondary preferences file, with
     * the user id, as {"categories": [...], "user": id}. An empty string sends nothing. Only
     * success sets "selectedCategoryRequestSent"; errors leave it false so the next Spare event
     * tries again.
     */
    final void sendSelectedCategories() {
      try {
        SharedPreferences categoriesPref =
            getSharedPreferences(getString(R.string.secondary_preference_file_key), MODE_PRIVATE);
        String categoriesIdString = categoriesPref.getString("userSelectedCategoriesIds", "");
        if (!categoriesIdString.isEmpty()) {
          JsonArray categoriesIds = new JsonParser().parse(categoriesIdString).getAsJsonArray();
          JsonObject jsonObject = new JsonObject();
          jsonObject.add("categories", categoriesIds);
          jsonObject.addProperty("user", ValneLioApplication.user.getId());
          TopicSelectionRepository repo = new TopicSelectionRepository();
          repo.saveTopicSelection(jsonObject, new TopicSelectionRepository.UpdateCallback() {
            @Override
            public void onSuccess() {
              AppUtils.putPreference(MainActivity.this, "selectedCategoryRequestSent", true);
            }

            @Override
            public void onError() {

            }
          });
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  // Fragments are always rebuilt, so nothing is kept in the saved state
  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.clear();
  }
}
