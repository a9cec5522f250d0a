package com.valnelio.Activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.valnelio.R;

/**
 * Binds the main screen's bottom tabs, notification badges, animation views and add-post launcher.
 * Each tab layout is looked up once and used as both the activity field and the click target.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View homeTabView;

  private View videosTabView;

  private View notificationTabView;

  private View settingsTabView;

  private View addPostLauncherView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.animationsContainer = Utils.a(source, R.id.animationsContainer, "field 'animationsContainer'", RelativeLayout.class);
    // All four tabs call the same handleTabClickListener, so the handler must tell tabs apart from
    // its argument. A new tab needs its own lookup, field and listener here.
    view = Utils.findRequiredView(source, R.id.homeTabLayout, "method 'handleTabClickListener'");
    target.homeTabLayout = Utils.c(view, R.id.homeTabLayout, "field 'homeTabLayout'", RelativeLayout.class);
    homeTabView = view;
    // Debounced: taps on different tabs delivered before the first one is handled are dropped, so
    // only one tab switch goes through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleTabClickListener(Utils.a(v, "doClick", "handleTabClickListener", RelativeLayout.class));
      }
    });
    target.homeTabIconTextView = Utils.a(source, R.id.homeTabIcon, "field 'homeTabIconTextView'", ImageView.class);
    target.homeTabTextView = Utils.a(source, R.id.homeTabTextView, "field 'homeTabTextView'", TextView.class);
    target.homeNotifyView = Utils.a(source, R.id.homeNotifyView, "field 'homeNotifyView'", TextView.class);
    target.videoNotifyView = Utils.a(source, R.id.videoNotifyView, "field 'videoNotifyView'", TextView.class);
    target.profileNotifyView = Utils.a(source, R.id.profileNotifyView, "field 'profileNotifyView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.videosTabLayout, "method 'handleTabClickListener'");
    target.videosTabLayout = Utils.c(view, R.id.videosTabLayout, "field 'videosTabLayout'", RelativeLayout.class);
    videosTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleTabClickListener(Utils.a(v, "doClick", "handleTabClickListener", RelativeLayout.class));
      }
    });
    target.videoTabIconTextView = Utils.a(source, R.id.videosTabIcon, "field 'videoTabIconTextView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.notificationTabLayout, "method 'handleTabClickListener'");
    target.notificationTabLayout = Utils.c(view, R.id.notificationTabLayout, "field 'notificationTabLayout'", RelativeLayout.class);
    notificationTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleTabClickListener(Utils.a(v, "doClick", "handleTabClickListener", RelativeLayout.class));
      }
    });
    target.templeTabIconTextView = Utils.a(source, R.id.notificationTabIcon, "field 'templeTabIconTextView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.settingsTabLayout, "method 'handleTabClickListener'");
    target.settingsTabLayout = Utils.c(view, R.id.settingsTabLayout, "field 'settingsTabLayout'", RelativeLayout.class);
    settingsTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleTabClickListener(Utils.a(v, "doClick", "handleTabClickListener", RelativeLayout.class));
      }
    });
    target.settingTabIconTextView = Utils.a(source, R.id.settingTabIcon, "field 'settingTabIconTextView'", ImageView.class);
    target.animationView = Utils.a(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    target.newNotificationCountTextView = Utils.b(source, R.id.newNotificationCountTextView, "field 'newNotificationCountTextView'", TextView.class);
    // The description names both the field and the method because this one view serves both roles.
    view = Utils.findRequiredView(source, R.id.addPostLauncherIcon, "field 'addPostLauncherIcon' and method 'addPostLauncherIconClicked'");
    target.addPostLauncherIcon = Utils.c(view, R.id.addPostLauncherIcon, "field 'addPostLauncherIcon'", ImageView.class);
    addPostLauncherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPostLauncherIconClicked();
      }
    });
  }
}
