/*
 * Binds MainActivity's bottom tab bar, badge views, animation views and add-post launcher to a
 * layout root, and releases them in unbind. All four tab layouts route taps to the one method
 * handleTabClickListener, each passing the tapped view as a RelativeLayout so the handler receives
 * which tab was pressed. The add-post icon is both a field and a click source with its own
 * handler. The five listener-holding views are kept in private fields so unbind can detach them
 * after clearing the sixteen activity fields.
 */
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

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private MainActivity target;

  private View homeTabView;

  private View videosTabView;

  private View notificationTabView;

  private View settingsTabView;

  private View addPostLauncherView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the quoted field if the id is missing or has
    // the wrong type.
    target.animationsContainer = Utils.findRequiredViewAsType(source, R.id.animationsContainer, "field 'animationsContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.homeTabLayout, "method 'handleTabClickListener'");
    target.homeTabLayout = Utils.castView(view, R.id.homeTabLayout, "field 'homeTabLayout'", RelativeLayout.class);
    homeTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts v to RelativeLayout. The string and index arguments only describe the
        // call in the error raised when the cast fails.
        target.handleTabClickListener(Utils.castParam(v, "doClick", 0, "handleTabClickListener", 0, RelativeLayout.class));
      }
    });
    // Field names and ids differ here and below, for example R.id.notificationTabIcon fills
    // templeTabIconTextView, so search by id when changing the layout.
    target.homeTabIconTextView = Utils.findRequiredViewAsType(source, R.id.homeTabIcon, "field 'homeTabIconTextView'", ImageView.class);
    target.homeTabTextView = Utils.findRequiredViewAsType(source, R.id.homeTabTextView, "field 'homeTabTextView'", TextView.class);
    // All three badge views are required, so each must exist in the layout.
    target.homeNotifyView = Utils.findRequiredViewAsType(source, R.id.homeNotifyView, "field 'homeNotifyView'", TextView.class);
    target.videoNotifyView = Utils.findRequiredViewAsType(source, R.id.videoNotifyView, "field 'videoNotifyView'", TextView.class);
    target.profileNotifyView = Utils.findRequiredViewAsType(source, R.id.profileNotifyView, "field 'profileNotifyView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.videosTabLayout, "method 'handleTabClickListener'");
    target.videosTabLayout = Utils.castView(view, R.id.videosTabLayout, "field 'videosTabLayout'", RelativeLayout.class);
    videosTabView = view;
    // Same handler as the home tab; only the view passed in differs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleTabClickListener(Utils.castParam(v, "doClick", 0, "handleTabClickListener", 0, RelativeLayout.class));
      }
    });
    target.videoTabIconTextView = Utils.findRequiredViewAsType(source, R.id.videosTabIcon, "field 'videoTabIconTextView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.notificationTabLayout, "method 'handleTabClickListener'");
    target.notificationTabLayout = Utils.castView(view, R.id.notificationTabLayout, "field 'notificationTabLayout'", RelativeLayout.class);
    notificationTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleTabClickListener(Utils.castParam(v, "doClick", 0, "handleTabClickListener", 0, RelativeLayout.class));
      }
    });
    target.templeTabIconTextView = Utils.findRequiredViewAsType(source, R.id.notificationTabIcon, "field 'templeTabIconTextView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.settingsTabLayout, "method 'handleTabClickListener'");
    target.settingsTabLayout = Utils.castView(view, R.id.settingsTabLayout, "field 'settingsTabLayout'", RelativeLayout.class);
    settingsTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleTabClickListener(Utils.castParam(v, "doClick", 0, "handleTabClickListener", 0, RelativeLayout.class));
      }
    });
    target.settingTabIconTextView = Utils.findRequiredViewAsType(source, R.id.settingTabIcon, "field 'settingTabIconTextView'", ImageView.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    // Optional lookup: this field stays null when the layout lacks the id.
    target.newNotificationCountTextView = Utils.findOptionalViewAsType(source, R.id.newNotificationCountTextView, "field 'newNotificationCountTextView'", TextView.class);
    // The error text names both the field and the method because one view serves both.
    view = Utils.findRequiredView(source, R.id.addPostLauncherIcon, "field 'addPostLauncherIcon' and method 'addPostLauncherIconClicked'");
    target.addPostLauncherIcon = Utils.castView(view, R.id.addPostLauncherIcon, "field 'addPostLauncherIcon'", ImageView.class);
    addPostLauncherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPostLauncherIconClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call hits the check above.
    this.target = null;

    // Nulling the activity's fields keeps them from holding views past unbind.
    target.animationsContainer = null;
    target.homeTabLayout = null;
    target.homeTabIconTextView = null;
    target.homeTabTextView = null;
    target.homeNotifyView = null;
    target.videoNotifyView = null;
    target.profileNotifyView = null;
    target.videosTabLayout = null;
    target.videoTabIconTextView = null;
    target.notificationTabLayout = null;
    target.templeTabIconTextView = null;
    target.settingsTabLayout = null;
    target.settingTabIconTextView = null;
    target.animationView = null;
    target.newNotificationCountTextView = null;
    target.addPostLauncherIcon = null;

    // Listeners are removed so the views stop referencing the activity through the anonymous
    // classes.
    homeTabView.setOnClickListener(null);
    homeTabView = null;
    videosTabView.setOnClickListener(null);
    videosTabView = null;
    notificationTabView.setOnClickListener(null);
    notificationTabView = null;
    settingsTabView.setOnClickListener(null);
    settingsTabView = null;
    addPostLauncherView.setOnClickListener(null);
    addPostLauncherView = null;
  }
}
