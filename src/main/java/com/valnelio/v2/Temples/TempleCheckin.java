/*
 * Runs the temple check-in flow on a ViewPager of check-in pages. On create it asks for the device
 * location, and once a location arrives it switches to page 1 and has TempleFetcher load temples
 * near that point. Fetch results come back through the FetchListener callbacks, which update the
 * current page only when that page is a TempleListAdminNCheckin. Picking a temple goes through
 * signup if the user is not verified, then a storage permission check, then a distance check
 * against lastLocation. A temple within range gets a cached map image and opens the check-in post
 * screen; one out of range gets an error dialog. selectedTemple and lastLocation are the shared
 * state that every later step reads.
 */
package com.valnelio.v2.Temples;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.FilePicker.filter.entity.ImageFile;
import com.valnelio.Models.Temple;
import com.valnelio.R;
import com.valnelio.Signup.SignupFragment;
import com.valnelio.dialog.CheckinErrorDialog;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AppUtils;
import com.valnelio.util.MapHelper;
import com.valnelio.util.StoragePermissions;
import com.valnelio.v2.Temples.Checkin.CheckinPagerAdapter;
import com.valnelio.v2.Temples.Checkin.TempleCheckinWelcome;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for the welcome page, the temple list page and the fetcher at once, so
 * every page callback and fetch result lands in this activity.
 */
public class TempleCheckin extends ValneLioBaseActivity
    implements TempleCheckinWelcome.TempleCheckinListener,
    TempleCheckinWelcome.LocationRequestListener, TempleListAdminNCheckin.AdminCheckinListener,
    TempleFetcher.FetchListener {

  /**
   * Assigned by TempleCheckin_ViewBinding when ButterKnife.bind runs in onCreate; it is null
   * before that call.
   */
  @BindView(R.id.checkin_view_pager) ViewPager checkinFragmentsViewPager;

  private CheckinPagerAdapter checkinPagerAdapter;

  /**
   * Created once in onCreate and then changed in place, so the fetch calls and the distance check
   * always read the latest coordinates copied in by onLocationFound.
   */
  private Location lastLocation;

  /**
   * Cleared before each fetch from onLocationFound and replaced with the fetched list itself on
   * success; the list page reads it through getTemples.
   */
  private List<Temple> temples;

  private TempleFetcher templeFetcher;

  /**
   * Set by onTempleSelected; getTempleLocation, the dialogs and checkinWithImages all dereference
   * it, so they may only run after a selection.
   */
  private Temple selectedTemple;


  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_temple_checkin);
    ButterKnife.bind(this);
    checkinPagerAdapter = new CheckinPagerAdapter(getSupportFragmentManager(), this);
    checkinFragmentsViewPager.setAdapter(checkinPagerAdapter);
    checkinFragmentsViewPager.clearOnPageChangeListeners();

    temples = new ArrayList<>();

    templeFetcher = new TempleFetcher(this, this);

    // Gives the field an empty Location whose latitude and longitude are later set in place,
    // rather than replacing the object.
    if (lastLocation == null) {
      lastLocation = new Location("");
    }

    // The location request starts as soon as the activity is created, with no user action needed.
    onLocationRequest();
  }

  /**
   * Page 0 leaves the activity as usual; any later page steps back one page, so from page 1 back
   * goes to page 0.
   */
  @Override public void onBackPressed() {
    if (checkinFragmentsViewPager.getCurrentItem() == 0) {
      super.onBackPressed();
      return;
    }

    checkinFragmentsViewPager.setCurrentItem(checkinFragmentsViewPager.getCurrentItem() - 1);
  }

  /**
   * Unlike onRetry, this empties the list before fetching, so getTemples returns nothing stale
   * while the request is in flight.
   */
  private void fetchNearbyTemples() {
    temples.clear();
    templeFetcher.fetchNearby(lastLocation.getLatitude(), lastLocation.getLongitude());
  }

  /**
   * Acts only when the current page is the temple list: it hides the empty state, then shows the
   * no-internet view.
   */
  private void showInternetError() {
    if (checkinPagerAdapter.getItem(checkinFragmentsViewPager.getCurrentItem())
        instanceof TempleListAdminNCheckin) {
      ((TempleListAdminNCheckin) checkinPagerAdapter.getItem(
          checkinFragmentsViewPager.getCurrentItem())).setEmptyStateVisible(false);
      ((TempleListAdminNCheckin) checkinPagerAdapter.getItem(
          checkinFragmentsViewPager.getCurrentItem())).setNoInternet(true);
    }
  }

  /**
   * Mirror of showInternetError: it clears the no-internet view first, then shows the empty state,
   * and only on the list page.
   */
  private void showNoTemplesFound() {
    if (checkinPagerAdapter.getItem(checkinFragmentsViewPager.getCurrentItem())
        instanceof TempleListAdminNCheckin) {
      ((TempleListAdminNCheckin) checkinPagerAdapter.getItem(
          checkinFragmentsViewPager.getCurrentItem())).setNoInternet(false);
      ((TempleListAdminNCheckin) checkinPagerAdapter.getItem(
          checkinFragmentsViewPager.getCurrentItem())).setEmptyStateVisible(true);
    }
  }

  /**
   * Shows the location dialog and registers the callback on it; each call creates a new dialog,
   * and the welcome page can trigger this again through LocationRequestListener.
   */
  @Override public void onLocationRequest() {
    LocationAwareFragment loadingFragment = LocationAwareFragment.newInstance();
    loadingFragment.show(getSupportFragmentManager().beginTransaction(), "");
    loadingFragment.setLocationFoundCallback(new LocationAwareFragment.LocationFoundCallback() {
      @Override public void onLocationFound(Location location) {
        // The fetch callbacks only update whichever page is current when they arrive, so the pager
        // moves to page 1 before the fetch is started.
        checkinFragmentsViewPager.setCurrentItem(1);
        lastLocation.setLatitude(location.getLatitude());
        lastLocation.setLongitude(location.getLongitude());
        fetchNearbyTemples();
      }
    });
  }

  @Override public List<Temple> getTemples() {
    return temples;
  }

  /**
   * Records the selection first, because both the direct path and the signup path end in
   * checkinIfNearby, which reads selectedTemple.
   */
  @Override public void onTempleSelected(Temple temple) {
    selectedTemple = temple;
    if (AppUtils.isVerifiedUser()) {
      checkinIfNearby();
    } else {
      // signupFragment is also dismissed in onActivityResult for request code 8346, and that path
      // likewise continues with checkinIfNearby.
      signupFragment = new SignupFragment();
      signupFragment.setListener(new SignupFragment.SignupResultListener() {
        @Override public void onSuccess() {
          // A failing dismiss is only printed; the check-in still goes ahead.
          try {

            signupFragment.dismiss();
          } catch (Exception e) {
            e.printStackTrace();
          }

          checkinIfNearby();
        }

        // On signup failure the user only sees a toast; selectedTemple stays set, so a later
        // selection replaces it.
        @Override public void onFailure() {
          Toast.makeText(getApplicationContext(), getString(R.string.toast_message_failed),
              Toast.LENGTH_SHORT).show();
        }
      });
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      signupFragment.show(ft, "");
    }
  }

  /**
   * Checks permission first and distance second. For example, a temple 150 m from lastLocation
   * leads to verifyAndCheckin, and one 250 m away leads to showFarError; exactly 200 m still
   * counts as near.
   */
  public void checkinIfNearby() {
    // Returns early when the permission is not granted; onRequestPermissionsResult with the same
    // code 302 calls this method again once the user answers.
    if (!StoragePermissions.checkStoragePermission(this, 302)) return;

    // Location.distanceTo gives metres, so the limit is 200 m from the last known device position.
    if (getTempleLocation().distanceTo(lastLocation) <= 200.0F) {
      verifyAndCheckin();
    } else {
      showFarError();
    }
  }

  /**
   * Fetches again with the stored coordinates but, unlike fetchNearbyTemples, leaves the current
   * list in place until results arrive.
   */
  @Override public void onRetry() {
    templeFetcher.fetchNearby(lastLocation.getLatitude(), lastLocation.getLongitude());
  }

  /**
   * The temple's coordinates are stored as strings; Double.parseDouble throws
   * NumberFormatException on non-numeric text and NullPointerException on null.
   */
  private Location getTempleLocation() {
    Location templeLoc = new Location("");
    templeLoc.setLatitude(Double.parseDouble(selectedTemple.getLatitude()));
    templeLoc.setLongitude(Double.parseDouble(selectedTemple.getLongitude()));

    return templeLoc;
  }

  /**
   * Builds the error dialog for the selected temple's id, then fills in title, subtitle, note and
   * the default temple icon.
   */
  private void showFarErrorDialog(String title, String subTitle, String note) {
    CheckinErrorDialog dialog = new CheckinErrorDialog(this, selectedTemple.getId());
    dialog.show();
    dialog.setTitle(title);
    dialog.setSubtitle(subTitle);
    dialog.setDefaultIcon(R.drawable.default_temple_icon);
    dialog.setNote(note);
  }


  /**
   * Keeps a progress dialog up while the map image for the temple's coordinates is cached, and
   * dismisses it in the callback whatever the result.
   */
  private void verifyAndCheckin() {
    showProgressDialog();
    MapHelper.cacheMapImage(this, selectedTemple.getLatitude(), selectedTemple.getLongitude(),
        new MapHelper.PathCallback() {
          @Override public void onResult(String path) {
            dismissProgressDialog();
            // An empty path means caching failed, so the user gets a toast; otherwise the single
            // path becomes a one-element image list.
            if (path.isEmpty()) {
              Toast.makeText(TempleCheckin.this, getString(R.string.nw_error_unknown),
                  Toast.LENGTH_SHORT).show();
            } else {
              ArrayList<String> images = new ArrayList<>();
              images.add(path);
              checkinWithImages(images);
            }
          }
        });
  }

  /**
   * Opens the check-in post screen with the images plus the selected temple's id, object and
   * coordinates.
   */
  private void checkinWithImages(ArrayList<String> images) {
    ActivityNavigator.openCheckinPost(this, images, selectedTemple.getId(), selectedTemple,
        selectedTemple.getLatitude(), selectedTemple.getLongitude());
  }

  /**
   * Fills all three strings with the temple name, and the note also with the support address from
   * resources.
   */
  private void showFarError() {
    try {
      showFarErrorDialog(getString(R.string.checkInErrorFarTitle, selectedTemple.getName()),
          getString(R.string.checkInErrorFarSubtitle, selectedTemple.getName()),
          getString(R.string.checkInErrorFarNote, selectedTemple.getName(),
              getString(R.string.supportEmail)));
    } catch (Exception e) {
      // Any exception while building the strings or the dialog is shown as a generic toast and
      // reported to Crashlytics.
      Toast.makeText(getApplicationContext(), getString(R.string.nw_error_unknown),
          Toast.LENGTH_SHORT).show();
      Crashlytics.logException(e);
      e.printStackTrace();
    }
  }

  /**
   * A non-empty list replaces temples and refreshes the list page; an empty one shows the empty
   * state instead. A null list throws NullPointerException at size().
   */
  @Override public void onTemplesLoaded(List<Temple> templesList) {
    if (templesList.size() > 0) {
      temples = templesList;

      // The page is refreshed only if it is the current pager item; refreshTemples reads the new
      // list back through getTemples.
      if (checkinPagerAdapter.getItem(checkinFragmentsViewPager.getCurrentItem())
          instanceof TempleListAdminNCheckin) {
        ((TempleListAdminNCheckin) checkinPagerAdapter.getItem(
            checkinFragmentsViewPager.getCurrentItem())).refreshTemples();
        ((TempleListAdminNCheckin) checkinPagerAdapter.getItem(
            checkinFragmentsViewPager.getCurrentItem())).setNoInternet(false);
      }
    } else if(templesList.size() == 0){
      //temples not found
      showNoTemplesFound();
    }
  }

  /**
   * HTTP errors and network failures both end here, so the user sees the same no-internet state
   * for either.
   */
  @Override public void onFetchFailed() {
    showInternetError();
  }

  /**
   * Code 302 matches the request made by checkinIfNearby. A grant retries the check-in, while a
   * refusal or an empty result array shows a long toast.
   */
  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == 302) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        checkinIfNearby();
      } else {
        Toast.makeText(getApplicationContext(), getString(R.string.permission_photos_text),
            Toast.LENGTH_LONG).show();
      }
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * Handles two results: 256 carries picked images under the "image" extra, and 8346 reports the
   * outcome of signup.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // For code 256 only a successful result is handled; cancelled picks fall through both branches
    // without any message.
    if (resultCode == Activity.RESULT_OK && requestCode == 256) {
      ArrayList<ImageFile> photos = data.getParcelableArrayListExtra("image");
      ArrayList<String> imagePaths = new ArrayList<>();


      // Each picked file's path goes into the check-in; a null or empty pick list ends in the
      // generic error toast.
      if (photos != null && !photos.isEmpty()) {
        for (ImageFile image : photos) {
          imagePaths.add(image.getPath());
          Log.i("TempleCheckin__", "onActivityResult: " + image.getPath());
        }
        checkinWithImages(imagePaths);
      } else {
        Toast.makeText(this, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
      }
    } else if (requestCode == 8346) {
      if (resultCode == Activity.RESULT_OK) {
        try {
          signupFragment.dismiss();
        } catch (Exception e) {
          e.printStackTrace();
        }

        checkinIfNearby();
      } else {
        Toast.makeText(this, getString(R.string.retryText), Toast.LENGTH_SHORT).show();
      }
    }
  }
}
