/*
 * Settings row that either logs the user out or, for an unverified user, opens the start screen.
 * bind picks the branch with AppUtils.isVerifiedUser(). In the verified branch a tap shows a
 * confirmation dialog, and confirming calls logOut. logOut stops audio, signs out of the login
 * provider, wipes the preferences except language and device token, clears the in-memory user and
 * caches, and opens language selection.
 */
package com.valnelio.ViewHolders;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.NotificationRow;
import com.valnelio.R;
import com.valnelio.Services.ExoplayerAudioService;
import com.valnelio.Utilities.RequestLoggingInterceptor;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.DeepLinkRouter;
import com.valnelio.util.DynamicLinkHelper;
import com.valnelio.util.FeedLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingsLogOutViewHolder extends PostBaseViewHolder {

  @BindView(R.id.title_text_view)
  TextView title_text_view;
  @BindView(R.id.icon_image_view)
  SimpleDraweeView icon_image_view;

  public SettingsLogOutViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  /**
   * Steps run in order on the UI thread, and the final navigation runs only after all cleanup.
   */
  private void logOut(){
    ExoplayerAudioService.close(itemView.getContext());
    // Only one provider is signed out, and Facebook is checked first. If neither flag is set, no
    // provider sign-out runs.
    if(AppUtils.getBooleanPref(itemView.getContext(), "loggedInUsingFacebook")){
      LoginManager.getInstance().logOut();
    } else if(AppUtils.getBooleanPref(itemView.getContext(), "loggedInUsingGoogle")){
      FirebaseAuth.getInstance().signOut();
    }
    // Language and device token survive the preference wipe
    String language = AppUtils.getStringPref(itemView.getContext(), "language");
    String deviceToken = AppUtils.getStringPref(itemView.getContext(), "deviceToken");
    // Both values must be read before the clear below, or they would be lost.
    SharedPreferences sharedPreferences = itemView.getContext().getSharedPreferences(itemView.getContext().getString(R.string.preference_file_key),
        Context.MODE_PRIVATE);
    // commit performs the clear synchronously, before the two saved values are written back.
    sharedPreferences.edit().clear().commit();
    AppUtils.putPreference(itemView.getContext(), "language", language);
    AppUtils.putPreference(itemView.getContext(), "deviceToken", deviceToken);
    // Clears the in-memory user, feed cache and auth cache, so nothing from the old session
    // outlives the preference wipe.
    ValneLioApplication.setUser(null);
    FeedLoader.cache = new ArrayList<>();
    RequestLoggingInterceptor.clearAuthCache();
    DynamicLinkHelper.resetHomeDynamicLink(itemView.getContext());
    // Sends the user to language selection as the last step, after all state has been reset.
    ActivityNavigator.openLanguageSelection(itemView.getContext());
  }

  /**
   * The verified branch needs a non-null row. A null row returns early and leaves the views as the
   * previous bind set them.
   */
  public final void bind(final NotificationRow notifRow) {

    if (AppUtils.isVerifiedUser()) {

      if(notifRow == null){
        return;
      }

      // The icon and title change only when the row provides non-empty values, so empty fields
      // keep the layout's defaults.
      if(notifRow.getIconUrl() != null && !notifRow.getIconUrl().isEmpty()){
        icon_image_view.setImageURI(notifRow.getIconUrl());
      }

      if (notifRow.getActionUrl() != null && !notifRow.getActionUrl().isEmpty())
        itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            new DeepLinkRouter(itemView.getContext()).route(notifRow.getActionUrl());
          }
        });

      if(notifRow.getTitle() != null && !notifRow.getTitle().isEmpty()){
        title_text_view.setText(notifRow.getTitle());
      }

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          new DeepLinkRouter(itemView.getContext()).route(notifRow.getActionUrl());
        }
      });

      // A tap asks for confirmation. Only the positive button calls logOut, and each choice logs
      // its own analytics event.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          new AlertDialog.Builder(itemView.getContext())
              .setTitle(itemView.getContext().getResources().getString(R.string.logout_confirmation_title))
              .setMessage(itemView.getContext().getResources().getString(R.string.logout_confirmation))
              .setPositiveButton(itemView.getContext().getResources().getString(R.string.logout_confirmation_yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  ((ValneLioBaseActivity)itemView.getContext()).logEvent(AnalyticsEvents.SETTINGS_LOGOUT_CONFIRMED, new HashMap<String, String>());
                  logOut();
                }
              })
              .setNegativeButton(itemView.getContext().getResources().getString(R.string.logout_confirmation_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  ((ValneLioBaseActivity)itemView.getContext()).logEvent(AnalyticsEvents.SETTINGS_LOGOUT_CANCELLED, new HashMap<String, String>());
                }
              }).show();
        }
      });
    } else {
      // An unverified user has no session to end, so the row becomes a prompt to create an
      // account.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // openStartScreen exists only on ValneLioBaseActivity, so other contexts do nothing.
          if(itemView.getContext() instanceof ValneLioBaseActivity)
            ((ValneLioBaseActivity)itemView.getContext()).openStartScreen();
        }
      });
      // In this branch the icon is not touched.
      title_text_view.setText(itemView.getContext().getString(R.string.createAccountString));
    }
  }
}
