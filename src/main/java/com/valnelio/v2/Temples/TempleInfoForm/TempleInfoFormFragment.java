/*
 * Collects a temple's details in a form and sends them to the server, either as a request to
 * create a new temple or as an edit of the temple passed in the "temple" argument. onCreateView
 * binds the views and runs setupForm, which branches on that temple: edit mode prefills the fields
 * and builds the photo list, while create mode collapses the optional section and asks
 * LocationAwareFragment for the device location. Tapping the map checks location permission and
 * opens ValnelioMapsActivity, whose result sets the coordinates, fills the address fields and
 * reveals the sections after the map. Picking a photo starts UploadService, with pendingUploads
 * and uploadedImageUrl carrying the upload state until submitForm validates the fields and hands
 * off to submitTempleCreation or submitTempleEdit.
 */
package com.valnelio.v2.Temples.TempleInfoForm;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Activities.ValnelioMapsActivity;
import com.valnelio.Api.TemplesApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.FilePicker.activity.ImagePickActivity;
import com.valnelio.FilePicker.filter.entity.ImageFile;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.Models.Temple;
import com.valnelio.R;
import com.valnelio.Receivers.UploadImageReceiver;
import com.valnelio.Services.UploadService;
import com.valnelio.Utilities.ValneLioIOException;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.MapHelper;
import com.valnelio.util.UiUtils;
import com.valnelio.v2.Temples.LocationAwareFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class TempleInfoFormFragment extends BaseFragment {
    @BindView(R.id.collapsingViewTitleView)
    RelativeLayout collapsingViewTitleView;
    @BindView(R.id.optionalInfoView)
    LinearLayout optionalInfoView;
    @BindView(R.id.nameTextView)
    EditText nameTextView;
    @BindView(R.id.mapImageView)
    SimpleDraweeView mapImageView;
    @BindView(R.id.emptyMapView)
    RelativeLayout emptyMapView;
    @BindView(R.id.cityTextView)
    EditText cityTextView;
    @BindView(R.id.stateTextView)
    EditText stateTextView;
    @BindView(R.id.pincodeTextView)
    EditText pincodeTextView;
    @BindView(R.id.emailTextView)
    EditText emailTextView;
    @BindView(R.id.collapsingArrow)
    TextView collapsingArrow;
    @BindView(R.id.address1TextView)
    EditText address1TextView;
    @BindView(R.id.address2TextView)
    EditText address2TextView;
    @BindView(R.id.phoneTextView)
    EditText phoneTextView;
    @BindView(R.id.websiteTextView)
    EditText websiteTextView;
    @BindView(R.id.youtubeTextView)
    EditText youtubeTextView;
    @BindView(R.id.afterMapView1)
    LinearLayout afterMapView1;
    @BindView(R.id.afterMapView2)
    LinearLayout afterMapView2;
    @BindView(R.id.toolbar_back_button)
    TextView toolbarBackButton;
    @BindView(R.id.share_button)
    TextView saveInfoButton;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.photoRecyclerView)
    RecyclerView photoRecyclerView;
    @BindView(R.id.descriptionTextView)
    EditText descriptionTextView;

    /**
     * Built only in setupPhotoList. The image picker is opened only from this adapter's listener
     * or the matching permission result, so the adapter already exists when onActivityResult gets
     * the picked image.
     */
    private PhotoAdapter photoAdapter;

    /**
     * The temple being edited, read from the arguments. Null means create mode, and this choice
     * sets the toolbar title, the analytics events and which submit method runs.
     */
    private Temple t;
    /**
     * A pair of 0 and 0 means "no location yet" to setupForm and openMapPicker. Values come from
     * the temple, from the LocationAwareFragment callback, or from the map picker result.
     */
    private double latitude, longitude;
    /**
     * Incremented when an upload service is started and decremented in its receiver callback. Both
     * submit methods refuse to send while it is nonzero.
     */
    private int pendingUploads;
    /**
     * Empty until an upload reports success, and reset to empty when the photo is removed. Both
     * requests send it as it stands.
     */
    private String uploadedImageUrl="";

    /**
     * Shared backing list of PhotoAdapter. It holds either the picked image path or a single
     * empty-string placeholder, which setupForm seeds and which removal and a failed upload
     * restore.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Sets no arguments, so a fragment built this way opens in create mode unless the caller adds
     * a "temple" argument.
     */
    public static TempleInfoFormFragment newInstance() {
        TempleInfoFormFragment fragment = new TempleInfoFormFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View thisView = inflater.inflate(R.layout.fragment_temple_info_form, container, false);
        // Must run before setupForm, because setupForm reads and changes the bound views.
        ButterKnife.bind(this, thisView);
        if (getArguments() != null) {
            if (getArguments().containsKey("temple")) {
                // The presence of this argument alone switches the form into edit mode.
                t = (Temple) getArguments().get("temple");
            }
        }
        setupForm();

        return thisView;
    }

    /**
     * Resets the after-map sections and icon typefaces, shows either the map placeholder or the
     * preview, seeds the photo placeholder, and then configures edit or create mode depending on
     * t.
     */
    private void setupForm() {
        afterMapView2.setVisibility(View.GONE);
        afterMapView1.setVisibility(View.GONE);
        toolbarBackButton.setText(getString(R.string.icon_ionicon_var_ios_arrow_back));
        saveInfoButton.setText(getString(R.string.icon_text_send));
        toolbarBackButton.setTypeface(UiUtils.getIconTypeface(context));
        saveInfoButton.setTypeface(UiUtils.getIconTypeface(context));
        collapsingArrow.setTypeface(UiUtils.getIconTypeface(context));
        // On a fresh fragment both coordinates are still 0, so the placeholder shows.
        // fillFromTemple or the location callback replace it with the preview later.
        if (longitude == 0 && latitude == 0) {
            mapImageView.setVisibility(View.GONE);
            emptyMapView.setVisibility(View.VISIBLE);
        } else {
            showMapPreview();
        }
        imagePaths.add("");
        if (t != null) {
            //Edit Temple Info
            toolbarTitle.setText(getString(R.string.templeEditRequestTitle));
            // Edit mode hides the expander title and never collapses the optional section, so the
            // optional fields stay visible for editing.
            collapsingViewTitleView.setVisibility(View.GONE);
            fillFromTemple();
            HashMap<String, String> attributes = new HashMap<>();
            attributes.put("templeId", String.valueOf(t.getId()));
            ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.EDIT_TEMPLE_SCREEN_SHOWN, attributes);
            setupPhotoList();
        } else {
            //Create Temple Info
            toolbarTitle.setText(getString(R.string.templeCreationRequestTitle));
            collapsingViewTitleView.setVisibility(View.VISIBLE);
            // Create mode shrinks the optional section to zero height. Tapping
            // collapsingViewTitleView expands it again.
            collapseOptionalInfo();
            ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.ADD_TEMPLE_SCREEN_SHOWN, new HashMap<String, String>());
            // The callback stores the location and shows the preview, but the after-map sections
            // stay hidden. submitForm therefore still reports a missing location until a place is
            // picked on the map.
            LocationAwareFragment locationAwareFragment = LocationAwareFragment.newInstance();
            locationAwareFragment.show(getChildFragmentManager().beginTransaction(), "");
            locationAwareFragment.setLocationFoundCallback(new LocationAwareFragment.LocationFoundCallback() {
                @Override
                public void onLocationFound(Location location) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    showMapPreview();
                }
            });
        }
    }

    /**
     * Builds a new adapter over the shared imagePaths list each time it is called. Later changes
     * to that list appear only after notifyDataSetChanged.
     */
    private void setupPhotoList() {
        photoAdapter = new PhotoAdapter(context, imagePaths);
        photoRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        photoRecyclerView.setAdapter(photoAdapter);
        photoAdapter.setListener(new PhotoAdapter.PhotoAdapterListener() {
            @Override
            public void onAddPhotoClicked() {
                // Without storage permission, the request uses code 301, and
                // onRequestPermissionsResult opens the picker if the permission is granted.
                if (androidx.core.app.ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 301);
                } else {
                    openImagePicker();
                }
            }

            @Override
            public void onRemovePhotoClicked(int position) {
                // Example: with ["/x.jpg"], removing position 0 leaves [] and then [""]. Clearing
                // uploadedImageUrl means no image is sent with the request.
                imagePaths.remove(position);
                uploadedImageUrl = "";
                imagePaths.add("");
                photoAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Asks ImagePickActivity for one image, with the camera and folder list enabled. Request code
     * 256 routes its result to the matching branch of onActivityResult.
     */
    private void openImagePicker() {
        Intent intent = new Intent(context, ImagePickActivity.class);
        intent.putExtra("IsNeedCamera", true);
        intent.putExtra("MaxNumber", 1);
        intent.putExtra("IsForGif", false);
        intent.putExtra("isNeedFolderList", true);
        startActivityForResult(intent, 256);
    }

    private void fillFromTemple() {
        // The temple stores its coordinates as strings. A null value becomes 0, and
        // Double.parseDouble throws on text that is not a number.
        latitude = t.getLatitude() != null ? Double.parseDouble(t.getLatitude()) : 0;
        longitude = t.getLongitude() != null ? Double.parseDouble(t.getLongitude()) : 0;
        showMapPreview();
        nameTextView.setText(t.getName());
        // Revealing these sections is what lets submitForm pass its location check for an existing
        // temple.
        afterMapView1.setVisibility(View.VISIBLE);
        afterMapView2.setVisibility(View.VISIBLE);
        descriptionTextView.setText(t.getDescription() == null ? "" : t.getDescription());
        pincodeTextView.setText(t.getPincode() == null ? "" : t.getPincode());
        stateTextView.setText(t.getState() == null ? "" : t.getState());
        cityTextView.setText(t.getCity() == null ? "" : t.getCity());
        websiteTextView.setText(t.getWebsite() == null ? "" : t.getWebsite());
        // Each null field becomes an empty string, so the EditTexts never show the text "null".
        phoneTextView.setText(t.getPhone() == null ? "" : t.getPhone());
        address1TextView.setText(t.getAddress() == null ? "" : t.getAddress());
        address2TextView.setText(t.getAddress2() == null ? "" : t.getAddress2());
        emailTextView.setText(t.getEmail() == null ? "" : t.getEmail());
    }

    /**
     * A missing permission is requested with code 1011, and granting it leads to openMapPicker
     * through onRequestPermissionsResult.
     */
    private void checkLocationPermission() {
        if (androidx.core.app.ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1011);
        } else {
            openMapPicker();
        }
    }

    /**
     * With no coordinates yet, waits for LocationAwareFragment and centres the map on the location
     * it finds, without storing that location in the fields. Otherwise opens the map at the stored
     * coordinates. In both cases the chosen place comes back with code 1302.
     */
    private void openMapPicker() {
        if (latitude == 0 && longitude == 0) {
            LocationAwareFragment locationAwareFragment = LocationAwareFragment.newInstance();
            locationAwareFragment.show(getChildFragmentManager().beginTransaction(), "");
            locationAwareFragment.setLocationFoundCallback(new LocationAwareFragment.LocationFoundCallback() {
                @Override
                public void onLocationFound(Location location) {
                    Intent intent = new Intent(context, ValnelioMapsActivity.class);
                    intent.putExtra("Lat", location.getLatitude());
                    intent.putExtra("Long", location.getLongitude());
                    startActivityForResult(intent, 1302);
                }
            });
        } else {
            Intent intent = new Intent(context, ValnelioMapsActivity.class);
            intent.putExtra("Lat", latitude);
            intent.putExtra("Long", longitude);
            startActivityForResult(intent, 1302);
        }
    }

    /**
     * Moves the view's height from startHeight to toHeight by rewriting layoutParams.height on
     * each animation frame. The last frame leaves toHeight in place.
     */
    private ValueAnimator createHeightAnimator(final View view, final int startHeight, final int toHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, toHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    private void collapseOptionalInfo() {
        // Measuring with UNSPECIFIED gives the section's full natural height, which is the start
        // value of the collapse animation.
        optionalInfoView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ValueAnimator animator = createHeightAnimator(optionalInfoView, optionalInfoView.getMeasuredHeight(), 0);
        // A 5 ms duration makes the collapse effectively instant when the form opens.
        animator.setDuration(5);
        animator.start();
    }

    /**
     * Applies a map-picker result. onActivityResult has already set the coordinates, so the
     * preview is redrawn from them. The method overwrites address, city, state and pincode, leaves
     * address2 unchanged, and rebuilds the photo list.
     */
    private void fillAddressFields(String address, String city, String state, String pincode) {
        afterMapView1.setVisibility(View.VISIBLE);
        afterMapView2.setVisibility(View.VISIBLE);
        showMapPreview();
        emptyMapView.setVisibility(View.GONE);
        address1TextView.setText(address);
        pincodeTextView.setText(pincode);
        stateTextView.setText(state);
        cityTextView.setText(city);
        setupPhotoList();
    }

    /**
     * Checks the fields in a fixed order, shows a toast for the first failure and stops there.
     * Example: a name of " Om " trims to "Om", which has length 2, is at most 3, and is rejected,
     * so a name needs at least 4 characters.
     */
    private void submitForm() {
        if (nameTextView.getText().toString().trim().length() <= 3) {
            Toast.makeText(context, getString(R.string.templeInfoFormNoName), Toast.LENGTH_SHORT).show();
            return;
        }
        // The visibility of afterMapView1 serves as the location flag. It becomes visible only
        // through fillFromTemple or fillAddressFields.
        if (afterMapView1.getVisibility() == View.GONE) {
            Toast.makeText(context, getString(R.string.templeInfoFormNoLocation), Toast.LENGTH_SHORT).show();
            return;
        }
        if (cityTextView.getText().toString().trim().isEmpty()) {
            Toast.makeText(context, getString(R.string.templeInfoFormNoCity), Toast.LENGTH_SHORT).show();
            return;
        }
        if (stateTextView.getText().toString().trim().isEmpty()) {
            Toast.makeText(context, getString(R.string.templeInfoFormNoState), Toast.LENGTH_SHORT).show();
            return;
        }
        if (pincodeTextView.getText().toString().trim().isEmpty()) {
            Toast.makeText(context, getString(R.string.templeInfoFormNoPincode), Toast.LENGTH_SHORT).show();
            return;
        }
        if (t == null) {
            submitTempleCreation();
        } else {
            submitTempleEdit();
        }
    }

    /**
     * Refuses to send while an upload is pending. Otherwise it posts the temple's id and code, the
     * current user's ids, the trimmed fields, the coordinates, AppUtils.isCurrentUserAdmin for
     * this temple, and uploadedImageUrl.
     */
    private void submitTempleEdit() {
        if (pendingUploads != 0) {
            Toast.makeText(context, getString(R.string.templeInfoFormWaitForImageDownload), Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress();

        TemplesApi templesApi = ValneLioApplication.getRetrofit().create(TemplesApi.class);

        Call<JsonObject> call = templesApi.templeEdit(
                t.getId(),
                ValneLioApplication.getCurrentUser().getId(),
                t.getCode(),
                ValneLioApplication.getCurrentUser().getFriendlyId(),
                false,
                nameTextView.getText().toString().trim(),
                latitude,
                longitude,
                address1TextView.getText().toString().trim(),
                address2TextView.getText().toString().trim(),
                cityTextView.getText().toString().trim(),
                stateTextView.getText().toString().trim(),
                pincodeTextView.getText().toString().trim(),
                phoneTextView.getText().toString().trim(),
                emailTextView.getText().toString().trim(),
                websiteTextView.getText().toString().trim(),
                descriptionTextView.getText().toString().trim(),
                youtubeTextView.getText().toString().trim(),
                AppUtils.isCurrentUserAdmin(t),
                uploadedImageUrl
        );
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissProgress();
                // The fragment may have lost its activity while the call was in flight. In that
                // case there is no screen left to update or finish.
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    Toast.makeText(context, getString(R.string.TempleEditRequestSuccess), Toast.LENGTH_SHORT).show();
                    ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.EDIT_TEMPLE_INFO_SUBMITTED, new HashMap<String, String>());
                } else {
                    Toast.makeText(context, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                }
                // The screen closes after any HTTP response, successful or not. Only onFailure
                // leaves the form open so the user can retry.
                getActivity().finish();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissProgress();
                // A ValneLioIOException produces the no-internet message, and any other throwable
                // produces the generic error. The form stays open in both cases.
                if (t instanceof ValneLioIOException) {
                    Toast.makeText(context, R.string.noInternetPopupQuestion, Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(context, context.getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The create counterpart of submitTempleEdit. It sends no temple id or code, and it expects
     * the created Temple back as the response body.
     */
    private void submitTempleCreation() {
        showProgress();

        // While an upload is pending, the toast asks the user to wait and nothing is sent.
        if (pendingUploads != 0) {
            Toast.makeText(context, getString(R.string.templeInfoFormWaitForImageDownload), Toast.LENGTH_SHORT).show();
            dismissProgress();
            return;
        }

        TemplesApi templesApi = ValneLioApplication.getRetrofit().create(TemplesApi.class);

        Call<Temple> call = templesApi.createTempleRequest(
                ValneLioApplication.getCurrentUser().getId(),
                true,
                nameTextView.getText().toString().trim(),
                latitude,
                longitude,
                address1TextView.getText().toString().trim(),
                address2TextView.getText().toString().trim(),
                cityTextView.getText().toString().trim(),
                stateTextView.getText().toString().trim(),
                pincodeTextView.getText().toString().trim(),
                phoneTextView.getText().toString().trim(),
                emailTextView.getText().toString().trim(),
                websiteTextView.getText().toString().trim(),
                descriptionTextView.getText().toString().trim(),
                youtubeTextView.getText().toString().trim(),
                uploadedImageUrl
        );
        call.enqueue(new Callback<Temple>() {
            @Override
            public void onResponse(Call<Temple> call, Response<Temple> response) {
                dismissProgress();
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    if (response.isSuccessful()) {
                        // The new temple's id from the response body opens its feed before this
                        // screen finishes.
                        ActivityNavigator.openTempleFeed(context, response.body().getId());
                        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.ADD_TEMPLE_INFO_SUBMITTED, new HashMap<String, String>());
                    } else {
                        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.ADD_TEMPLE_INFO_SUBMIT_FAILED, new HashMap<String, String>());
                        Toast.makeText(context, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.ADD_TEMPLE_INFO_SUBMIT_FAILED, new HashMap<String, String>());
                    Toast.makeText(context, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                }
                // Runs after both success and HTTP error, as in the edit flow.
                getActivity().finish();
            }

            @Override
            public void onFailure(Call<Temple> call, Throwable t) {
                dismissProgress();
                if (t instanceof ValneLioIOException) {
                    Toast.makeText(context, R.string.noInternetPopupQuestion, Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(context, context.getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests a 400 by 200 static map for the current coordinates, so callers set latitude and
     * longitude before calling it.
     */
    private void showMapPreview() {
        mapImageView.setVisibility(View.VISIBLE);
        // The placeholder is hidden once the preview is shown.
        emptyMapView.setVisibility(View.GONE);
        mapImageView.setImageURI(MapHelper.buildStaticMapUrl(context, String.valueOf(latitude), String.valueOf(longitude), 400, 200));
    }

    @OnClick(R.id.toolbar_back_button)
    public void onBackClick() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.share_button)
    public void updateClicked() {
        // The keyboard is hidden using the name field's window token before validation runs.
        hideKeyboard(nameTextView);
        submitForm();
    }

    @OnClick(R.id.collapsingViewTitleView)
    public void collapsingViewTitleViewClicked() {
        collapsingViewTitleView.setVisibility(View.GONE);
        optionalInfoView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ValueAnimator animator = createHeightAnimator(optionalInfoView, 0, optionalInfoView.getMeasuredHeight());
        animator.setDuration(500);
        animator.start();
    }

    @OnClick(R.id.emptyMapView)
    public void emptyMapViewClicked() {
        hideKeyboard(nameTextView);
        // Both the placeholder and the preview lead to the same permission check and map picker.
        checkLocationPermission();
    }

    @OnClick(R.id.mapImageView)
    public void mapImageViewClicked() {
        hideKeyboard(nameTextView);
        checkLocationPermission();
    }

    /**
     * Request code 256 handles the picked image and starts its upload. Request code 1302 applies
     * the place returned by the map. Any other code is ignored apart from the super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 256) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker returns ImageFile items under "image". A null or empty list shows the
                // generic error and starts no upload.
                ArrayList<ImageFile> pathList = data.getParcelableArrayListExtra("image");
                ArrayList<String> urlList = new ArrayList<>();
                if (pathList == null || (pathList != null && pathList.isEmpty())) {
                    Toast.makeText(context, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Paths already present in imagePaths are skipped.
                for (ImageFile f : pathList) {
                    if (!imagePaths.contains(f.getPath())) {
                        urlList.add(f.getPath());
                    }
                }
                // The list is replaced rather than appended to, so the empty placeholder is
                // dropped and the picked path becomes the list's content.
                imagePaths.clear();
                imagePaths.addAll(urlList);
                photoAdapter.notifyDataSetChanged();
                Intent uploadIntent = new Intent(context, UploadService.class);
                // Handler() binds to the current thread's looper. Here that is the main thread, so
                // the callback can update views and counters directly.
                UploadImageReceiver uploadImageReceiver = new UploadImageReceiver(new Handler());
                uploadImageReceiver.setReceiver(new UploadImageReceiver.OnResultCallback() {
                    @Override
                    public void onResult(int resultCode, Bundle resultData) {
                        // Code 1 is the branch that keeps the first URL from
                        // "uploadedFilesUrlList" as the image to send. Any other code shows a
                        // retry message and restores the placeholder.
                        if (resultCode == 1) {
                            uploadedImageUrl = (String) (Object) resultData.getParcelableArrayList("uploadedFilesUrlList").get(0);
                        } else {
                            Toast.makeText(context, context.getString(R.string.fileUploadRetry), Toast.LENGTH_LONG).show();
                            imagePaths.clear();
                            imagePaths.add("");
                        }
                        photoAdapter.notifyDataSetChanged();
                        // Both branches decrement the counter, so a failed upload also unblocks
                        // submitting, which then goes ahead without an image.
                        pendingUploads--;
                    }
                });
                // imagePaths now holds only the newly picked paths, and these are what the service
                // is asked to upload.
                uploadIntent.putExtra("imageUrls", imagePaths);
                uploadIntent.putExtra("receiver", uploadImageReceiver);
                uploadIntent.putExtra("makeAPost", false);
                uploadIntent.putExtra("objectType", "image");
                context.startService(uploadIntent);
                // The callback is posted to the main looper and cannot run before this line, so
                // the counter goes up before any decrement.
                pendingUploads++;
            }
        } else if (requestCode == 1302) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing key falls back to an empty string. getDouble returns 0.0 for a missing
                // coordinate, which reads as "no location".
                String address = data.getExtras().containsKey("address") ? data.getExtras().getString("address") : "";
                String city = data.getExtras().containsKey("city") ? data.getExtras().getString("city") : "";
                String state = data.getExtras().containsKey("state") ? data.getExtras().getString("state") : "";
                String pincode = data.getExtras().containsKey("pincode") ? data.getExtras().getString("pincode") : "";
                latitude = data.getExtras().getDouble("latitude");
                longitude = data.getExtras().getDouble("longitude");
                fillAddressFields(address, city, state, pincode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denied location permission does nothing further. A denied storage permission below
        // shows a toast explaining that photos need the permission.
        if (requestCode == 1011) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openMapPicker();
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (requestCode == 301) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();
            } else {
                Toast.makeText(context, getString(R.string.permission_photos_text), Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Uses the given view's window token, so the view must be attached for the keyboard to close.
     */
    private void hideKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
