/*
 * Lets the signed-in user edit their name, username, bio, location, gender and profile photo, and
 * verify an email address or phone number. The user record is kept in step in three places: the
 * `user` field, the "userObjectJsonString" preference and the on-screen fields. onCreate fills the
 * form from ValneLioApplication.getCurrentUser(), and loadUserDetails then fetches the user from
 * the server and fills it again. Done runs isFormValid. If the username differs from the stored
 * friendly id, it next runs checkUsernameAvailability, whose success path calls updateProfile;
 * otherwise updateProfile runs directly. A photo change goes through the picker (256), the crop
 * screen and UploadService, followed by an image-only profile update. Place autocomplete (1) and
 * Account Kit (99 phone, 100 email) return through onActivityResult.
 */
package com.valnelio.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.BaseUIManager;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.gson.Gson;
import com.valnelio.Api.UserApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.CustomViews.UserProfileView;
import com.valnelio.FilePicker.activity.ImagePickActivity;
import com.valnelio.FilePicker.filter.entity.ImageFile;
import com.valnelio.Models.HttpModels.UsernameAvailability;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.Receivers.UploadImageReceiver;
import com.valnelio.Services.UploadService;
import com.valnelio.Utilities.NetworkUtils;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.FrescoHelper;
import com.valnelio.util.LocaleHelper;
import com.valnelio.util.StoragePermissions;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.theartofdev.edmodo.cropper.CropImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class EditProfileActivity extends ValneLioBaseActivity {
    @BindView(R.id.verify_mobile_button)
    TextView verifyMobileButton;

    @BindView(R.id.verify_email_button)
    TextView verifyEmailButton;

    @BindView(R.id.input_username)
    TextView input_username;

    @BindView(R.id.input_name)
    TextView input_name;

    @BindView(R.id.input_bio)
    TextView input_bio;

    @BindView(R.id.input_location)
    TextView input_location;

    @BindView(R.id.change_profile_photo)
    TextView change_profile_photo;

    @BindView(R.id.label_username_suggestion)
    TextView label_username_suggestion;

    /**
     * Shows the profile photo: a 100dp thumbnail after populateFields, or the uploaded image at
     * 120x120 after a successful upload.
     */
    @BindView(R.id.profileImage)
    SimpleDraweeView profile_image_view;

    /**
     * Visible while a photo upload and the profile update after it are in flight.
     */
    @BindView(R.id.profile_upload_progress)
    ProgressBar profile_upload_progress;

    @BindView(R.id.input_email)
    TextView input_email;

    @BindView(R.id.input_mobile)
    TextView input_mobile;

    @BindString(R.string.edit_profile_unverified_email_button)
    String buttonVerifyText;

    @BindString(R.string.toast_message_failed)
    String failedMesage;

    @BindView(R.id.male_radioButton)
    RadioButton maleRadioButton;

    @BindView(R.id.female_radioButton)
    RadioButton femaleRadioButton;

    /**
     * Hidden as soon as loadUserDetails starts.
     */
    @BindView(R.id.progress_location_fetch)
    ProgressBar locationFetchLoader;

    private Context context;
    /**
     * Text of the last username the server reported as available; written in
     * checkUsernameAvailability.
     */
    private String availableUsername = null;
    /**
     * The suggestion the user tapped in the suggestion label; reset to null when a typed name
     * comes back available.
     */
    private String selectedSuggestion = null;
    /**
     * Working copy of the current user. loadUserDetails replaces it, and saves and verifications
     * update it field by field.
     */
    private User user;
    /**
     * Holds the language value persisted by LocaleHelper at creation; onActivityResult passes it
     * back to LocaleHelper.updateLocale after every returned activity.
     */
    private String deviceId;

    /**
     * Location text sent on save. It starts empty and is filled from the user's display city or
     * from the address of a picked place, not from whatever input_location shows.
     */
    private String cityName = "";

    /**
     * Stays null until a place is picked. Non-null selects the updateProfile overload that also
     * sends latitude and longitude.
     */
    private LatLng selectedLatLng;

    /**
     * Created together with imageViewer on the first profile image tap and then reused.
     */
    private UserProfileView imageOverlay;

    private ImageViewer imageViewer;
    /**
     * Gets UploadService results for the current upload; onDestroy detaches its callback.
     */
    UploadImageReceiver uploadReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);

        context = this;

        // Initialize the Places SDK before using the autocomplete widget
        Places.initialize(getApplicationContext(), getString(R.string.places_api_key));

        // Fills the form from the cached application user first, so fields show data before the
        // server fetch in loadUserDetails returns.
        user = ValneLioApplication.getCurrentUser();
        deviceId = LocaleHelper.getPersistedLanguage(getApplicationContext());

        populateFields(user);

        // When focus leaves the username field with non-empty text that differs from the stored
        // friendly id, it checks availability without saving, so a taken name is flagged early.
        input_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !TextUtils.isEmpty(input_username.getText().toString()) && !input_username.getText().toString().equals(user.getFriendlyId())) {
                    checkUsernameAvailability(input_username.getText().toString(), false);
                }
            }
        });

        setupLocationClick();
        loadUserDetails();
        logEvent(AnalyticsEvents.EDIT_PROFILE_SCREEN_SHOWN, new HashMap<String, String>());
    }

    /**
     * Shows the progress dialog, optionally opens the photo picker, and fetches the user by id. On
     * success it stores the JSON in "userObjectJsonString" and refills the form; on failure the
     * form keeps its cached values.
     */
    private void loadUserDetails() {
        showProgressDialog();
        locationFetchLoader.setVisibility(View.GONE);
        // An "openChangeProfile" extra starts the photo pick flow straight away, in parallel with
        // the user fetch.
        if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("openChangeProfile")) {
            requestProfileImagePick();
        }
        Retrofit retrofit = getRetrofit();
        UserApi feederApi = retrofit.create(UserApi.class);
        long  userId = AppUtils.getUserId((Context) this);
        feederApi.getUserDetail(userId).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                dismissProgressDialog();
                if(response.isSuccessful()) {
                    // The fetched user is serialized with Gson into the same preference key that
                    // updateProfile and updateVerifiedContact write.
                    String userObjectJsonString = new Gson().toJson(response.body());
                    AppUtils.savePreference(EditProfileActivity.this, "userObjectJsonString", userObjectJsonString);
                    // Clears the application's cached user before reading it back, so `user` and
                    // the form come from whatever getCurrentUser returns after this reset.
                    ValneLioApplication.setUser(null);
                    user = ValneLioApplication.getCurrentUser();
                    populateFields(user);
                }

            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                dismissProgressDialog();
            }
        });
    }

    public final void hideUsernameSuggestion(){
        label_username_suggestion.setVisibility(View.GONE);
    }

    /**
     * Marks the username field with an error and gives it focus, and prepares the suggestion
     * label. The suggested name is kept in the label's tag so the click listener can read it back
     * without a final local.
     */
    public final void showUsernameSuggestion(String username){
        input_username.setError(context.getString(R.string.error_username_not_available));
        input_username.requestFocus();

        label_username_suggestion.setVisibility(View.GONE);
        label_username_suggestion.setTag(username);
        label_username_suggestion.setText("suggestion : "+username);
        label_username_suggestion.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String suggestedUsername = (String) v.getTag();

                // A Boolean true tag marks the field as holding an available name, the same
                // Boolean form that checkUsernameAvailability writes.
                input_username.setTag(true);
                input_username.setText(suggestedUsername);
                input_username.setError(null);

                selectedSuggestion = suggestedUsername;

                hideUsernameSuggestion();
            }
        });
    }


    /**
     * Reads the form, works out gender, calls the server, and on success merges the reply into
     * `user`, persists it, broadcasts "updateUserProfile" and closes the screen. On failure it
     * only toasts, so the user can retry.
     */
    private void updateProfile(long userId) {
        Retrofit retrofit = getRetrofit();
        UserApi feederApi = retrofit.create(UserApi.class);
        String language = AppUtils.getPreferenceString(getApplicationContext(), "language");

        String fName = input_name.getText().toString();
        String username = input_username.getText().toString().trim();
        // An empty bio is sent as ""; otherwise the bio is sent trimmed.
        String bio = TextUtils.isEmpty(input_bio.getText().toString()) ? "" : input_bio.getText().toString().trim();
        // The location comes from cityName, so typed text in input_location is not what gets sent.
        String location = cityName;
        // Keeps the current image URL; photo changes are saved separately by uploadProfileImage.
        String image_url = user.getImageUrl();
        String gender = "";
        // This local Call shadows the `user` field, which is why the callback below reaches the
        // field through EditProfileActivity.this.user.
        Call<User> user;
        // Gender comes from the checked radio button, else from the stored gender if it is
        // non-empty, else it is sent as "". For example, with neither button checked and a stored
        // gender of "female", "female" is sent.
        if(maleRadioButton.isChecked()) {
            gender = "male";
        } else if (femaleRadioButton.isChecked()) {
            gender = "female";
        } else if (!ValneLioApplication.getCurrentUser().getGender().equalsIgnoreCase("")) {
            gender = ValneLioApplication.getCurrentUser().getGender();
        }
        // A picked place sends coordinates as well; without one, only the location text is sent.
        if(this.selectedLatLng != null) {
            user = feederApi.updateProfile(userId, language, fName, image_url, bio, username, location, this.selectedLatLng.latitude, this.selectedLatLng.longitude, gender);
        } else {
            user = feederApi.updateProfile(userId, language, fName, image_url, bio, username, location, gender);
        }
        user.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if(response.isSuccessful()) {
                    // Only name, friendly id, image, bio, city and gender are copied into the
                    // field; the other fields of `user` stay as they were.
                    User user = response.body();
                    EditProfileActivity.this.user.setName(user.getName());
                    EditProfileActivity.this.user.setFriendlyId(user.getFriendlyId());
                    EditProfileActivity.this.user.setImageUrl(user.getImageUrl());
                    EditProfileActivity.this.user.setBio(user.getBio());
                    EditProfileActivity.this.user.setDisplayCityName(user.getDisplayCityName());
                    EditProfileActivity.this.user.setGender(user.getGender());


                    // The preference gets the server's response body, not the merged field object.
                    String userJsonObject = new Gson().toJson(user);
                    AppUtils.savePreference(EditProfileActivity.this, "userObjectJsonString", userJsonObject);

                    logEvent(AnalyticsEvents.USER_DETAIL_UPDATED, new HashMap<String, String>());

                    Toast.makeText(context, context.getString(R.string.toast_profile_saved), Toast.LENGTH_SHORT).show();
                    // Other screens listening locally for "updateUserProfile" are told to refresh
                    // before this activity finishes.
                    Intent updateProfileIntent =new Intent("updateUserProfile");
                    LocalBroadcastManager.getInstance(EditProfileActivity.this).sendBroadcast(updateProfileIntent);
                    finish();



                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                Log.i("ERROR_UPDATING_Profile", t.toString());
                Toast.makeText(context, context.getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server whether the name is free and records the answer as a Boolean tag on the
     * username field. When updateProfileOnSucess is true, an available name goes on to
     * updateProfile; a taken name shows the server's suggestion.
     */
    private void checkUsernameAvailability(final String username, final boolean updateProfileOnSucess){
        showProgressDialog();
        Retrofit retrofit = getRetrofit();
        UserApi userApi = retrofit.create(UserApi.class);
        userApi.checkUsernameAvailability(username).enqueue(new Callback<UsernameAvailability>() {
            @Override
            public void onResponse(Call<UsernameAvailability> call, Response<UsernameAvailability> response) {
                dismissProgressDialog();
                if(response.isSuccessful()) {
                    UsernameAvailability usernameAvailability = response.body();
                    // The tag is the availability flag that the suggestion click and the failure
                    // paths also write.
                    input_username.setTag(usernameAvailability.isAvailable());

                    if(usernameAvailability.isAvailable()){
                        availableUsername = input_username.getText().toString();
                        selectedSuggestion = null;

                        hideUsernameSuggestion();

                        // Only saveProfile passes true here; the focus listener passes false, so a
                        // check on focus loss never saves.
                        if(updateProfileOnSucess) {
                            updateProfile(user.getId());
                        }
                    } else {
                        showUsernameSuggestion(usernameAvailability.getSuggestion());
                    }
                } else {
                    // A non-successful HTTP reply marks the name unavailable without a toast, and
                    // no save happens.
                    input_username.setTag(false);
                }
            }

            @Override
            public void onFailure(Call<UsernameAvailability> call, Throwable t) {
                dismissProgressDialog();
                input_username.setTag(false);

                Log.i("EditProfile", t.toString());
                Toast.makeText(context, context.getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies a user into the form. The parameter shadows the field, so callers can pass either the
     * field or a fresh server response.
     */
    private void populateFields(User user) {
        input_name.setText(user.getName());
        input_username.setText(user.getFriendlyId());
        input_bio.setText(TextUtils.isEmpty(user.getBio()) ? "" : user.getBio());

        // A verified phone number is locked from editing; an unverified one can be edited. The
        // verify button is hidden in both cases.
        if(user.getPhoneVerified()) {
            verifyMobileButton.setVisibility(View.GONE);
            input_mobile.setEnabled(false);
        } else {
            verifyMobileButton.setVisibility(View.GONE);
            input_mobile.setEnabled(true);
        }

        // The same rule as for the phone applies to the email field.
        if(user.getEmailVerified()) {
            verifyEmailButton.setVisibility(View.GONE);
            input_email.setEnabled(false);
        } else {
            verifyEmailButton.setVisibility(View.GONE);
            input_email.setEnabled(true);
            input_email.getText().toString().trim().length();
            verifyEmailButton.setText(buttonVerifyText);
        }

        // A null display city leaves cityName and input_location at their previous values.
        if(user.getDisplayCityName() != null) {
            cityName = user.getDisplayCityName();
            input_location.setText(cityName);
        }


        // The number is shown as "+", then the country code, then the national number. For
        // example, code "91" and national number "9876543210" give "+919876543210". It is shown
        // only when a country code is stored.
        if(!user.getCountryCode().equals("")) {
            input_mobile.setText("+" + user.getCountryCode() + user.getNationalPhoneNumber());
        }

        // Matching ignores case, so "Male" checks the male button; any other value unchecks both
        // buttons.
        if(user.getGender().equalsIgnoreCase("male")) {
            maleRadioButton.setChecked(true);
        } else if(user.getGender().equalsIgnoreCase("female")) {
            femaleRadioButton.setChecked(true);
        } else {
            maleRadioButton.setChecked(false);
            femaleRadioButton.setChecked(false);
        }

        input_email.setText(user.getEmail());
        // Loads the profile photo as a thumbnail sized to 100dp on each side.
        profile_image_view.setController(FrescoHelper.loadThumbnail(Uri.parse(user.getImageUrl()), AppUtils.dpToPx(context, 100), AppUtils.dpToPx(context, 100), profile_image_view));
    }



    /**
     * Opens the picker only if storage permission is already held. Otherwise the permission
     * request uses code 101, and onRequestPermissionsResult opens the picker once it is granted,
     * without logging the analytics event.
     */
    private void requestProfileImagePick(){
        if (!StoragePermissions.checkStoragePermission(this, 101)) {
            return;
        }
        openImagePicker();
        logEvent(AnalyticsEvents.CHANGE_PROFILE_PHOTO_CLICKED, new HashMap<String, String>());
    }

    /**
     * Starts the picker for one image, with camera and folder list enabled; its result comes back
     * under request code 256.
     */
    private void openImagePicker(){
        Intent intent = new Intent(this, ImagePickActivity.class);
        intent.putExtra("IsNeedCamera", true);
        intent.putExtra("MaxNumber", 1);
        intent.putExtra("isNeedFolderList", true);
        startActivityForResult(intent, 256);

    }
    private void setupLocationClick(){
        input_location.setOnClickListener(this::openPlaceAutocomplete);
    }

    /**
     * Starts the full-screen Places autocomplete, limited to country "IN". It asks for id, name,
     * coordinates and address, and the result returns under request code 1.
     */
    private void openPlaceAutocomplete(View view) {
        // Set the fields to specify which types of place data to
        // return after the user has made a selection.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS);

        // Start the autocomplete intent.
        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields).setCountry("IN")
                .build(this);
        startActivityForResult(intent, 1);
    }

    /**
     * Routes every returned activity by request code, handling RESULT_OK only. The progress dialog
     * is dismissed first because the Account Kit flow shows it before launching, and a cancelled
     * result would otherwise leave it showing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dismissProgressDialog();
        LocaleHelper.updateLocale(getApplicationContext(), deviceId);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 256: {
                    NetworkUtils.refresh();
                    if (NetworkUtils.isOnline(getApplicationContext())) {
                        // The picker returns a list under "image"; only its first entry is
                        // cropped, and a null list ends handling.
                        ArrayList<ImageFile> images = data.getParcelableArrayListExtra("image");
                        if (images == null) return;
                        Uri resultUri = Uri.fromFile(new File(images.get(0).getPath()));
                        // The cropper reports back under CROP_IMAGE_ACTIVITY_REQUEST_CODE, which
                        // leads into the upload below.
                        CropImage.activity(resultUri).start(this);
                    } else {
                        Toast.makeText(context, getString(R.string.internet_issue_text), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE: {
                    final CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    uploadProfileImage(result.getUri().getPath());
                    break;
                }
                case 1: {
                    // The place's address becomes both the shown text and the location to send;
                    // nothing is saved until Done.
                    Place place = Autocomplete.getPlaceFromIntent(data);
                    Log.i("EditProfile", "Place: " + place.getName() + ", " + place.getId());
                    input_location.setText(place.getAddress());
                    cityName = place.getAddress();
                    this.selectedLatLng = place.getLatLng();
                    break;
                }
                // Account Kit verification: 99 = phone, 100 = email
                case 99:
                // The request code is passed on as the contact type: 100 for email, anything else
                // for phone in the later steps.
                case 100: {
                    NetworkUtils.refresh();
                    if (NetworkUtils.isOnline(getApplicationContext())) {
                        handleAccountKitResult(data, requestCode);
                    } else {
                        Toast.makeText(context, getString(R.string.internet_issue_text), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Handles only code 101, the storage request from requestProfileImagePick. A grant opens the
     * picker; anything else, including an empty result array, shows the photos-permission toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 101) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();
            } else {
                Toast.makeText(context, getString(R.string.permission_photos_text), Toast.LENGTH_LONG).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Disables the change-photo control and shows the upload progress, then hands the file to
     * UploadService along with a receiver. Result 1 triggers an image-only profile update; result
     * 0 re-enables the control with a failure toast.
     */
    private void uploadProfileImage(String filePath){
        profile_upload_progress.setVisibility(View.VISIBLE);
        change_profile_photo.setEnabled(false);
        // The Handler is created on the thread running onActivityResult, so the receiver is tied
        // to that thread's looper.
        uploadReceiver = new UploadImageReceiver(new Handler());
        uploadReceiver.setReceiver(new UploadImageReceiver.OnResultCallback() {
            @Override
            public void onResult(int resultCode, Bundle resultData) {
                // 1 = upload succeeded, 0 = upload failed
                switch (resultCode) {
                    case 1:
                        // The uploaded file's URL is the first entry of the "uploadedFilesUrlList"
                        // extra.
                        final String coverImageUrlName = ((ArrayList) resultData.get("uploadedFilesUrlList")).get(0).toString();
                        Retrofit retrofit = getRetrofit();
                        UserApi userApi = retrofit.create(UserApi.class);
                        final String language = AppUtils.getPreferenceString(getApplicationContext(), "language");
                        // Uses the short updateProfile overload to change only the image URL,
                        // without touching the other form fields.
                        userApi.updateProfile(ValneLioApplication.getCurrentUser().getId(), language, coverImageUrlName, "").enqueue(new Callback<User>() {
                            @Override
                            public void onResponse(Call<User> call, Response<User> response) {
                                if(response.isSuccessful()) {
                                    User updatedUser = response.body();
                                    // Only the image URL is merged into the field user, while the
                                    // preference gets the whole reply.
                                    user.setImageUrl((updatedUser.getImageUrl()));
                                    String userJsonObject = new Gson().toJson(updatedUser);
                                    AppUtils.savePreference(EditProfileActivity.this, "userObjectJsonString", userJsonObject);


                                    if(profile_image_view != null) {
                                        // The progress bar stays until the new 120x120 image has
                                        // finished loading or failed.
                                        profile_image_view.setController(FrescoHelper.loadWithCallback(Uri.parse(coverImageUrlName), 120, 120, new FrescoHelper.LoadCallback() {
                                            @Override
                                            public void onResult(boolean success) {
                                                if (success) {
                                                    profile_upload_progress.setVisibility(View.GONE);
                                                    change_profile_photo.setEnabled(true);
                                                } else {
                                                    Toast.makeText(EditProfileActivity.this, getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();
                                                    profile_upload_progress.setVisibility(View.GONE);
                                                    change_profile_photo.setEnabled(true);
                                                }
                                            }
                                        }));
                                    }
                                    // The broadcast goes out as soon as the server accepts the
                                    // image, whether or not it has loaded on screen.
                                    Intent updateProfileIntent =new Intent("updateUserProfile");
                                    LocalBroadcastManager.getInstance(EditProfileActivity.this).sendBroadcast(updateProfileIntent);
                                } else {
                                    Toast.makeText(context,context.getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();
                                    profile_upload_progress.setVisibility(View.GONE);
                                    change_profile_photo.setEnabled(true);
                                }
                            }

                            @Override
                            public void onFailure(Call<User> call, Throwable t) {
                                Log.d("CallBack", " Throwable is " + t);
                                Toast.makeText(context,context.getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();
                                profile_upload_progress.setVisibility(View.GONE);
                                change_profile_photo.setEnabled(true);
                            }
                        });
                        break;
                    case 0:
                        Log.i("Failed", "Imaged upload");
                        Toast.makeText(context,context.getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();
                        profile_upload_progress.setVisibility(View.GONE);
                        change_profile_photo.setEnabled(true);
                        break;
                }
            }

        });

        // The service receives the single file path as "imageUrls", the receiver to report to, and
        // flags saying this is an image upload and not a post.
        Intent uploadIntent = new Intent(Intent.ACTION_SYNC, null, context, UploadService.class);

        ArrayList list = new ArrayList();
        list.add(filePath);

        uploadIntent.putExtra("imageUrls", list);
        uploadIntent.putExtra("receiver", uploadReceiver);
        uploadIntent.putExtra("makeAPost", false);
        uploadIntent.putExtra("objectType", "image");
        context.startService(uploadIntent);
    }

    /**
     * Stops on the first validation failure. A changed, non-empty username must pass the
     * availability check, which then saves; otherwise the save happens directly.
     */
    private void saveProfile() {
        if (!isFormValid()) {
            return;
        }

        boolean isUsernameChanged = isUsernameChanged();

        if (!TextUtils.isEmpty(input_username.getText().toString()) && isUsernameChanged) {
            checkUsernameAvailability(input_username.getText().toString(), true);
        } else {
            updateProfile(user.getId());
        }
    }

    /**
     * Compares the untrimmed text with the stored friendly id, so added spaces alone count as a
     * change.
     */
    private boolean isUsernameChanged(){
        return !input_username.getText().toString().equals(user.getFriendlyId());
    }

    /**
     * Checks, in order: a trimmed name of 3 to 30 characters, a trimmed username of 3 to 30, a
     * location that is empty or 3 to 100, and a bio of at most 300. Each failure shows its own
     * toast and returns false. For example, a name of "  Al " trims to length 2 and is rejected.
     */
    private boolean isFormValid(){
        if(input_name.getText().toString().trim().length() < 3 || input_name.getText().toString().trim().length() > 30) {
            Toast.makeText(context, getString(R.string.profile_name_limit_text), Toast.LENGTH_SHORT).show();
            return false;
        }
        if(input_username.getText().toString().trim().length() < 3  || input_username.getText().toString().trim().length() > 30) {
            Toast.makeText(context, getString(R.string.profile_username_limit_text), Toast.LENGTH_SHORT).show();
            return false;
        }
        if(!input_location.getText().toString().isEmpty() && (input_location.getText().toString().trim().length() < 3  || input_location.getText().toString().trim().length() > 100)) {
            Toast.makeText(context, getString(R.string.profile_location_limit_text), Toast.LENGTH_SHORT).show();
            return false;
        }
        if(input_bio.getText().toString().trim().length() > 300) {
            Toast.makeText(context, getString(R.string.profile_bio_limit_text), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Opens a full-screen viewer of the current image URL with an overlay; the overlay button
     * starts a new photo pick and dismisses the viewer.
     */
    private void showProfileImageViewer() {
        ArrayList<String> images = new ArrayList<String>();
        images.add(user.getImageUrl());
        imageOverlay = new UserProfileView(this);
        imageViewer = new ImageViewer.Builder(this, images)
                .setOverlayView(imageOverlay.getView())
                .show();
        imageOverlay.setButtonListener(new UserProfileView.ProfileButtonListener() {
            @Override
            public void buttonClicked() {
                requestProfileImagePick();
                imageViewer.onDismiss();
            }
        });
    }

    @OnClick
    public void profileImageClicked() {
        // The viewer is built on the first tap and re-shown on later taps.
        if (imageViewer == null) {
            showProfileImageViewer();
        } else {
            imageViewer.show();
        }
    }

    @OnClick
    void onCancel(View v) {
        logEvent(AnalyticsEvents.EDIT_PROFILE_CANCEL_CLICKED, new HashMap<String, String>());
        this.finish();
    }

    @OnClick
    void onDone(View v) {

        logEvent(AnalyticsEvents.EDIT_PROFILE_SAVE_CLICKED, new HashMap<String, String>());
        saveProfile();
    }

    @OnClick
    void onChangeProfilePhoto(View v) {
        logEvent(AnalyticsEvents.USER_PROFILE_EDITPROFILE_CLICKED, new HashMap<String, String>());
        requestProfileImagePick();
    }

    @OnClick
    void onEmailClicked(View v) {
        logEvent(AnalyticsEvents.ADD_EMAIL_CLICKED, new HashMap<String, String>());
        startAccountKitVerification(LoginType.EMAIL);
    }

    @OnClick
    void onEmailVerifyClicked(View v) {
        logEvent(AnalyticsEvents.VERIFY_EMAIL_CLICKED, new HashMap<String, String>());
        startAccountKitVerification(LoginType.EMAIL);
    }

    @OnClick
    void onMobileClicked(View v) {
        logEvent(AnalyticsEvents.ADD_PHONE_NUMBER_CLICKED, new HashMap<String, String>());
        startAccountKitVerification(LoginType.PHONE);
    }

    @OnClick
    void onMobileVerifyClicked(View v) {
        logEvent(AnalyticsEvents.VERIFY_PHONE_NUMBER_CLICKED, new HashMap<String, String>());
        startAccountKitVerification(LoginType.PHONE);
    }

    /**
     * Shows the progress dialog, which onActivityResult dismisses, and launches Account Kit asking
     * for a token. Email uses request code 100 with the stored email pre-filled. Phone uses 99,
     * with the stored number pre-filled only when a country code exists.
     */
    private void startAccountKitVerification(LoginType ext) {
        showProgressDialog();

        Intent intent = new Intent(context, AccountKitActivity.class);
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                new AccountKitConfiguration.AccountKitConfigurationBuilder(
                        ext,
                        AccountKitActivity.ResponseType.TOKEN);
        AccountKitActivity.TitleType titleType = AccountKitActivity.TitleType.APP_NAME;
        configurationBuilder = configurationBuilder.setTitleType(titleType);
        // Request code 100 = email verification, 99 = phone verification
        int requestCode;
        if (ext.equals(LoginType.EMAIL)) {
            requestCode = 100;
            configurationBuilder.setInitialEmail(user.getEmail());
        }else if(ext.equals(LoginType.PHONE)) {
            requestCode = 99;
            if(!user.getCountryCode().equals("")){
                configurationBuilder.setInitialPhoneNumber(new PhoneNumber(user.getCountryCode(), user.getNationalPhoneNumber(), user.getRegionCode()));
            }
        } else {
            // Any other login type gets code 0, which onActivityResult has no case for.
            requestCode = 0;
        }
        configurationBuilder.setUIManager(new BaseUIManager(R.style.fb_style));
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build());
        startActivityForResult(intent, requestCode);
    }

    /**
     * Reads the Account Kit result and checks, in order, for an error, a cancellation, an access
     * token, and otherwise an authorization code. Only the token branch continues to
     * fetchVerifiedAccount and clears the toast text, so a success shows no toast; the other
     * branches show a toast.
     */
    private void handleAccountKitResult(Intent data, int contactType){
        AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
        AccountKitError error = loginResult.getError();
        String toastMessage = "Verification Cancelled";
        String logMessage;
        if (error != null) {
            logMessage = loginResult.getError().getErrorType().getMessage();
            toastMessage = loginResult.getError().getUserFacingMessage();
        } else if (loginResult.wasCancelled()) {
            logMessage = "Verification Cancelled";
        } else if (loginResult.getAccessToken() != null) {
            logMessage = "Success:" + loginResult.getAccessToken().getAccountId();
            fetchVerifiedAccount(contactType);
            toastMessage = "";
        } else {
            logMessage = String.format("Success:%s...", loginResult.getAuthorizationCode().substring(0, 10));
            toastMessage = "Issue with the server";
        }
        if(!toastMessage.equals("")) {
            Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
        }
        Log.i("EditProfile", logMessage);
    }

    /**
     * Gets the verified account from Account Kit and checks it against what the user already
     * entered. An empty email or mobile field passes the check; otherwise the email must equal the
     * trimmed input, and the phone must equal the stored national number. A match is saved as
     * verified; a mismatch or an error dismisses the dialog and toasts.
     */
    private void fetchVerifiedAccount(final int contactType){
        showProgressDialog();
        AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
            @Override
            public void onSuccess(final Account account) {
                boolean isProceed = true;
                String contact;
                if (contactType == 100) {
                    contact = account.getEmail();
                    if(input_email.getText().toString().trim().length() != 0){
                        isProceed = contact.equals(input_email.getText().toString().trim());
                    }
                } else {
                    contact = account.getPhoneNumber().getPhoneNumber();
                    if(input_mobile.getText().toString().trim().length() != 0){
                        isProceed = contact.equals(user.getNationalPhoneNumber());
                    }
                }

                if(isProceed){
                    updateVerifiedContact(contactType, contact);
                } else {
                    dismissProgressDialog();
                    Toast.makeText(EditProfileActivity.this.context, getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(final AccountKitError error) {
                dismissProgressDialog();
                Toast.makeText(context,getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();
                Log.i("DATA_TO_CHECK", error.getErrorType().getMessage());
            }
        });
    }

    /**
     * Sends the verified contact with a verified flag of true, using the email endpoint for type
     * 100 and the phone endpoint otherwise. On success it merges the reply into the field user,
     * persists the reply, installs it as the application user and refills the form from it.
     */
    private void updateVerifiedContact(final int type, final String contact) {
        Retrofit retrofit = getRetrofit();
        UserApi feederApi = retrofit.create(UserApi.class);
        Call<User> user;
        if(type == 100) {
            user = feederApi.updateEmail(this.user.getId(),true, contact);
        } else {
            user = feederApi.updatePhone(this.user.getId(), true, contact);
        }
        user.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                dismissProgressDialog();
                if(response.isSuccessful()) {
                    User user = response.body();

                    EditProfileActivity.this.user.setName(user.getName());
                    EditProfileActivity.this.user.setFriendlyId(user.getFriendlyId());
                    EditProfileActivity.this.user.setImageUrl(user.getImageUrl());
                    EditProfileActivity.this.user.setBio(user.getBio());

                    if(type == 100) {
                        EditProfileActivity.this.user.setEmailVerified(true);
                        EditProfileActivity.this.user.setEmail(user.getEmail());
                    }else {
                        EditProfileActivity.this.user.setPhoneVerified(true);
                        EditProfileActivity.this.user.setNationalPhoneNumber(user.getNationalPhoneNumber());
                        EditProfileActivity.this.user.setCountryCode(user.getCountryCode());
                    }
                    String userJsonObject = new Gson().toJson(user);
                    AppUtils.savePreference(EditProfileActivity.this, "userObjectJsonString", userJsonObject);
                     // Replaces the application's cached user, so later getCurrentUser calls
                     // return this reply.
                     ValneLioApplication.setUser(user);

                    populateFields(user);
                } else {
                    Toast.makeText(EditProfileActivity.this, getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                dismissProgressDialog();
                Toast.makeText(EditProfileActivity.this, failedMesage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing the callback stops a late upload result from reaching views of a destroyed
        // activity.
        if(uploadReceiver != null) {
            uploadReceiver.setReceiver(null);
            uploadReceiver = null;
        }
    }
}
