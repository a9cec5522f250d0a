package com.valnelio.Activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.ApiUrls;
import com.valnelio.util.AppUtils;
import com.valnelio.util.DeepLinkRouter;

public class DeepLinkActivity extends ValneLioBaseActivity {

  private Context context;

  /**
   * Link types are tested in a fixed order and the first match wins; an unmatched URL returns
   * false. Each test looks for the web base URL plus a path prefix anywhere in the string. The
   * post and user branches cast context, so callers must pass a ValneLioBaseActivity.
   */
  public static boolean handleDeepLink(Context context, String url) {
    if (isPostLink(url)) {
      String lastSegment = lastPathSegment(url);
      ((ValneLioBaseActivity) context).openPostByCode(context, lastSegment);
      return true;
    } else if (isUserLink(url)) {
      String lastSegment = lastPathSegment(url);
      ((ValneLioBaseActivity) context).openUserByFriendlyId(context, lastSegment);
      return true;
    } else if (isTagLink(url)) {
      ActivityNavigator.openExploreTag(context, lastPathSegment(url), "DeeplinkActivity");
      return true;
    } else if (isTopicLink(url)) {
      ActivityNavigator.openTempleFeedByCode(context, lastPathSegment(url));
      return true;
    } else if (isPrayerLink(url)) {
      String lastSegment = lastPathSegment(url);
      ActivityNavigator.openPrayerWall(context);
      return true;
    } else if ("valnelio".equals(Uri.parse(url).getScheme())) {
      // The app's own links go through its router.
      new DeepLinkRouter(context).route(url);
      return true;
    }
    return false;
  }

  /**
   * This returns the part after the last "/". "/p/abc" gives "abc", and so does "/p/abc/", because
   * split drops trailing empty strings.
   */
  private static String lastPathSegment(String url) {
    String path = Uri.parse(url).getPath();
    String[] parts = path.split("/");
    return parts[parts.length - 1];
  }

  private static boolean isPrayerLink(String url) {
    return url.contains(ApiUrls.getWebBaseUrl() + "/prayer/");
  }

  private static boolean isTopicLink(String url) {
    return url.contains(ApiUrls.getWebBaseUrl() + "/t/");
  }

  private static boolean isTagLink(String url) {
    return url.contains(ApiUrls.getWebBaseUrl() + "/tag/");
  }

  private static boolean isUserLink(String url) {
    return url.contains(ApiUrls.getWebBaseUrl() + "/u/");
  }

  private static boolean isPostLink(String url) {
    return url.contains(ApiUrls.getWebBaseUrl() + "/p/");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_deep_link);
    context = this;

    if (!isLoggedIn()) {
      // Kept for the home screen, which opens it once the user has signed up.
      AppUtils.putPreference(this, "deepLink", getIntent().getDataString());
      ActivityNavigator.openLanguageSelection(this);
      return;
    }

    User me = ValneLioApplication.getCurrentUser();
    // If the logged-in flag is set but no user is cached, the app goes through splash and the link
    // is dropped.
    if (me == null) {
      ActivityNavigator.openSplash(this);
      finish();
      return;
    }

    String url = getIntent().getDataString();
    handleDeepLink(this, url);
    finish();
  }

  private boolean isLoggedIn() {
    return AppUtils.getBooleanPref(context, "loggedIn");
  }
}
