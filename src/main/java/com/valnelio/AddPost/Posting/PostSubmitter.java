/*
 * Turns what the user entered on the add-post screen into a post or a prayer and sends it. submit
 * checks login and verification, and dispatchByType then routes by the stored postType. Text and
 * prayers go straight to sendPost. Images, video and audio are passed to UploadService, which
 * uploads them and creates the post. A question is first rendered into a PNG and uploaded through
 * uploadImage, whose receiver then calls sendPost. setPostType must be called before submit to
 * choose the route, and releaseReceiver detaches the receiver that uploadImage holds. loadTopics
 * and loadPostingUsers fetch data that the same screen shows.
 */
package com.valnelio.AddPost.Posting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;

import com.google.gson.JsonObject;
import com.valnelio.AddPost.AddPostActivity;
import com.valnelio.Api.PostsApi;
import com.valnelio.Api.PrayersApi;
import com.valnelio.Api.TagCategoriesApi;
import com.valnelio.Api.UserApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.MiniAppNative.PrayerWall.PrayersFragment;
import com.valnelio.Models.HttpModels.ApiStatus;
import com.valnelio.Models.HttpModels.Attachment;
import com.valnelio.Models.HttpModels.MetadataParser;
import com.valnelio.Models.HttpModels.PostRequest;
import com.valnelio.Models.Post;
import com.valnelio.Models.Temple;
import com.valnelio.Models.User;
import com.valnelio.Models.topicSelection.TopicSelectionModel;
import com.valnelio.R;
import com.valnelio.Receivers.UploadImageReceiver;
import com.valnelio.Services.UploadService;
import com.valnelio.Signup.SignupFragment;
import com.valnelio.Utilities.AppDialogs;
import com.valnelio.Utilities.ValneLioIOException;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 *
 *
 * <p>This class handles all the cases to submit/post content , including
 * submit for questions,text and posts of type image, video and audio.
 * */

/**
 *
 *
 * <p>Also, handle uploading in backgrounds of content.
 *
 */
public final class PostSubmitter {

    /**
     * Background colours for question images, chosen by randomColor. The value -16755088 appears
     * twice among the 11 entries, so it is drawn with probability 2/11 and each other value with
     * 1/11.
     */
    private static final int[] colors = {-4325337, -13166729, -11463816,
            -16743564, -16755088, -16755088, -16763290, -15976346,
            -16757895, -8182431, -16764058};
    /**
     * Supplies every input of a post through its getters and views. It also serves as the Context
     * for services, dialogs, toasts and navigation.
     */
    private final AddPostActivity activity;
    /**
     * This variable is to identify the type of post. (Image,Video,Text,Question/Answers)
     */
    private String postType = "text";
    /**
     * Set only by uploadImage and replaced on each question submit. releaseReceiver clears it.
     */
    private UploadImageReceiver uploadReceiver;

    public PostSubmitter(AddPostActivity activity) {
        this.activity = activity;
    }

    /**
     * Method have predefined array of colors.
     * So in this function we will return a color from the array randomly.
     */
    private static int randomColor() {
        Random random = new Random();
        // nextInt(11) returns 0 to 10, so every index of colors can be drawn.
        return colors[random.nextInt(colors.length)];
    }


    /**
     * Method to post the contents.
     * A user who is not verified is asked to sign up first,
     * and a user who is not logged in is sent to the splash screen.
     */
    public final void submit() {
        // The event is logged on every tap, including those that end at the splash screen or at
        // sign-up.
        activity.logEvent(AnalyticsEvents.POST_UPDATE_BUTTON2_CLICKED, new HashMap<String, String>());
        if (AppUtils.isLoggedIn(activity)) {
            if (AppUtils.isVerifiedUser()) {
                dispatchByType();
            } else {
                try {
                    // The sign-up fragment is added without a container. When sign-up succeeds it
                    // resumes the same dispatch, so the post goes out without a second tap.
                    // commitAllowingStateLoss lets the add run even after the activity has saved
                    // its state.
                    SignupFragment signupFragment = new SignupFragment();
                    signupFragment.setListener(new SignupFragment.SignupResultListener() {
                        @Override
                        public void onSuccess() {
                            dispatchByType();
                        }

                        @Override
                        public void onFailure() {
                            showToastOnUiThread(R.string.toast_message_failed);
                        }
                    });
                    activity.getSupportFragmentManager().beginTransaction().add(signupFragment, "signupFragment")
                            .commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                    com.crashlytics.android.Crashlytics.logException(e);
                }
            }
        } else {
            ActivityNavigator.openSplash(activity);
        }
    }

    /**
     * This method will pick the way to post by the source type and the type of post.
     */
    private void dispatchByType() {
        // Source type 11 posts the in-app source as one image attachment with no upload; an
        // in-app post without one is posted by its type below. Any source type other than 11, 22
        // or 33 submits nothing.
        if (activity.getSourceType() == 11 && !activity.getInAppSource().isEmpty()) {
            // The in-app source is sent as a ready-made URL attachment, and the empty imageType
            // selects the PostRequest without one.
            ArrayList<Attachment> attachments = new ArrayList<>();
            attachments.add(new Attachment("image", activity.getInAppSource(), ""));
            sendPost(activity.getPostUser().getId(), activity.getTempleId(), "attachment", "", attachments, activity.getPostDescriptionView().getText().toString().trim(), activity.getSelectedTags());
            return;
        } else if (activity.getSourceType() == 33 || activity.getSourceType() == 22 || activity.getSourceType() == 11) {
            // An unmatched postType does nothing. AddPostActivity stores "AddPostPrayer" as
            // "prayer", which sendPost sends to the prayers API.
            switch (this.postType) {
                case "text":
                    // sendPost sends a text post with postType "text", and a prayer to the prayers
                    // API.
                    submitText();
                    break;
                case "video":
                    // The service does the upload and the posting, and the screen leaves at once,
                    // so no result comes back to this class.
                    startVideoUpload();
                    ActivityNavigator.openShantiMain(activity);
                    break;
                case "audio":
                    startAudioUpload();
                    ActivityNavigator.openShantiMain(activity);
                    break;
                case "question":
                    // Unlike video and audio, the screen stays open while the question image
                    // uploads.
                    submitQuestion();
                    break;
                case "image":
                    submitImage();
                    break;
                case "prayer":
                    submitText();
                    break;
            }
        }
    }
    /**
     * This method will get the text from the user and will show loading and will pass it to send post.
     */
    private void submitText() {

        // The keyboard is hidden before the progress overlay appears.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getPostDescriptionView().getWindowToken(), 0);
        String loadingMsg = activity.getResources().getString(R.string.add_post_activity);
        activity.setProgressShown(true, loadingMsg);
        // An empty attachment list and an empty imageType make this a plain post with no media.
        sendPost(activity.getPostUser().getId(), activity.getTempleId(), postType, "", new ArrayList<Attachment>(), activity.getPostDescriptionView().getText().toString().trim(), activity.getSelectedTags());
    }
    /**
     * If the user tries to submit a question, then a loading message will appear and the question
     * will be rendered into an image which will then be uploaded.
     */
    private void submitQuestion() {
        ValneLioApplication.isDebugBuild();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getPostDescriptionView().getWindowToken(), 0);
        String loadingMsg = activity.getResources().getString(R.string.add_post_activity);
        activity.setProgressShown(true, loadingMsg);
        File imageUri;
        try {
            // The question is rendered to a PNG and uploaded, and the post is made from the upload
            // callback. A rendering or I/O exception hides the overlay, shows a failure toast and
            // starts no upload.
            imageUri = renderQuestionImage(activity.getPostDescriptionView().getText().toString().trim());
            android.util.Log.i("qnapost", "imageUri: " + imageUri.getPath());
            // uploadImage returns at once and the overlay stays up. Only the receiver's result
            // hides it, either in sendPost's callback or in the failure branch.
            uploadImage(imageUri);
        } catch (Exception e) {
            e.printStackTrace();
            activity.setProgressShown(false, "");
            showToastOnUiThread(R.string.toast_message_failed);
        }
    }
    /**
     * If the post made is a question and answer text then this would be used.
     * This method will render the text into an image on a random background color and save it as a PNG file.
     */
    private File renderQuestionImage(String question) throws Exception {

        // Six density-independent pixels in screen pixels. For example, density 3.0 gives 18 px of
        // padding on each side.
        int padding = (int) (activity.getResources().getDisplayMetrics().density * 6);
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Setting View
        RelativeLayout quesImgView = new RelativeLayout(activity);
        // With attachToRoot set to true, the inflated layout becomes a child of quesImgView, so
        // the lookups below search inside it.
        layoutInflater.inflate(R.layout.que_img_layout, quesImgView, true);
        quesImgView.setBackgroundColor(randomColor());

        quesImgView.setPadding(padding, padding, padding, padding);
        TextView questionTextView = (TextView) quesImgView.
                findViewById(R.id.parent).
                findViewById(R.id.questionTV);
        // The text gets a fixed 1024 by 1024 px box, and uniform auto-size then scales the
        // question so it fits that box whatever its length.
        questionTextView.setLayoutParams(new ConstraintLayout.LayoutParams(1024, 1024));
        questionTextView.setGravity(Gravity.CENTER);
        questionTextView.setText(question);

        TextViewCompat.setAutoSizeTextTypeWithDefaults(questionTextView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        quesImgView.setLayoutParams(new RelativeLayout.LayoutParams(1024, 1024));

        // The view is never attached to a window, so it has to be measured and laid out by hand
        // before draw. UNSPECIFIED lets it take its own desired size, and that measured size,
        // padding included, sets the bitmap's size. A size of zero would make createBitmap throw.
        quesImgView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        quesImgView.layout(0, 0, quesImgView.getMeasuredWidth(), quesImgView.getMeasuredHeight());

        // ARGB_8888 uses 4 bytes per pixel, so a 1024 by 1024 image alone needs about 4 MiB.
        Bitmap bitmap = Bitmap.createBitmap(quesImgView.getMeasuredWidth(), quesImgView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        quesImgView.draw(canvas);
        // The file goes in the app's own external Pictures directory. The millisecond timestamp
        // gives each render a new file name.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "QnA_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so Android ignores the quality value of 95 for this format.
        bitmap.compress(Bitmap.CompressFormat.PNG, 95, out);
        out.flush();
        out.close();
        // uploadImage deletes this file after a successful upload. After a failed upload the file
        // stays.
        return file;
    }


    /**
     * Sends the post with all the given parameters, or creates a prayer when the post type is "prayer".
     */
    protected final void sendPost(long userId, long templeId, String postType, String imageType, ArrayList<Attachment> attachments, String message, ArrayList<String> tagStrings) {
        // The overlay is shown whoever calls, and the response and failure callbacks of both
        // branches hide it again.
        activity.setProgressShown(true, activity.getString(R.string.progress_message_loading));
        if (postType.equals("prayer")) {
            PrayersApi prayersApi = ValneLioApplication.getRetrofit().create(PrayersApi.class);
            // Of the parameters, only message is used here. The poster comes from
            // AppUtils.getUserId(activity), not from userId, and templeId, attachments and tags
            // are not sent.
            Call<JsonObject> call = prayersApi.createPrayer(AppUtils.getUserId(activity), message, -1L);
            // The call runs asynchronously. Callbacks come back on Retrofit's callback executor,
            // and toasts still go through showToastOnUiThread.
            call.enqueue(new Callback<JsonObject>() {
                @Override

                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    activity.setProgressShown(false, "");
                    if (response.isSuccessful()) {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(activity.getPostDescriptionView().getWindowToken(), 0);
                        // On success, the created prayer is parsed from the JSON body and opened
                        // as a post detail.
                        ActivityNavigator.openPostDetail(activity, PrayersFragment.Companion.parsePrayer(response.body()));

                    } else {
                        try {
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            // A missing or non-JSON error body throws here, and the catch below
                            // turns that into the generic failure toast.
                            JsonObject object = gson.fromJson(response.errorBody().charStream(), JsonObject.class);
                            // An error object with a "header" key is treated as hitting the
                            // posting limit. It gets the unknown-error toast and an event carrying
                            // the whole body, and the metadata check is skipped.
                            if (object.has("header")) {
                                showToastOnUiThread(R.string.nw_error_unknown);
                                HashMap<String, String> attributes = new HashMap<>();
                                attributes.put("header", object.toString());
                                activity.logEvent(AnalyticsEvents.ADD_POST_FAILE_DUE_TO_POST_LIMIT, attributes);
                                return;
                            }
                            ApiStatus apiStatus = MetadataParser.parseMetadata(object);
                            if (apiStatus != null) {
                                // Error code 11 opens the blocked-user dialog. Any other code, or
                                // an error body without metadata, gets the generic failure toast.
                                if (apiStatus.getErrorCode() == 11) {
                                    AppDialogs.showBlockedUserDialog(activity);
                                } else {
                                    showToastOnUiThread(R.string.toast_message_failed);
                                }
                            } else {
                                showToastOnUiThread(R.string.toast_message_failed);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToastOnUiThread(R.string.toast_message_failed);
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    activity.setProgressShown(false, "");
                    // A network failure only hides the overlay and logs, with no toast, so the
                    // user stays on the screen.
                    Log.d("CallBack", " Throwable is " + t);
                }
            });
        } else {
            PostsApi postsApi = AddPostActivity.getRetrofit().create(PostsApi.class);

            Call<Post> call;
            // The imageType is passed only when it is not empty. The question upload, for example,
            // passes "question" here, while text and in-app posts pass "".
            if (imageType.isEmpty()) {
                call = postsApi.add(new PostRequest(userId, postType, templeId, "",
                        attachments, message, tagStrings, "", "", activity.isTempleAdminPost()));
            } else {
                call = postsApi.add(new PostRequest(userId, postType, templeId, "",
                        attachments, message, tagStrings, "", "", imageType, activity.isTempleAdminPost()));

            }
            call.enqueue(new Callback<Post>() {
                @Override
                public void onResponse(Call<Post> call, Response<Post> response) {
                    activity.setProgressShown(false, "");
                    if (response.isSuccessful()) {

                        // This runs only on the user's first successful post. The flag is then
                        // stored, so later posts skip the level event.
                        if (!AppUtils.getBooleanPref(activity, "firstPostAdded")) {
                            HashMap<String, String> attributes = new HashMap<>();
                            attributes.put("fb_level", "1");
                            activity.logEvent("fb_mobile_level_achieved", attributes);
                            AppUtils.putPreference(activity, "firstPostAdded", true);
                        }
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(activity.getPostDescriptionView().getWindowToken(), 0);
                        // The keyboard is hidden before leaving for the main screen, which
                        // receives the created post.
                        ActivityNavigator.openShantiWithPost(activity, response.body());
                    } else {
                        try {
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            JsonObject object = gson.fromJson(response.errorBody().charStream(), JsonObject.class);
                            // The same error handling as in the prayer branch: posting limit, then
                            // blocked user, then generic failure.
                            if (object.has("header")) {
                                showToastOnUiThread(R.string.nw_error_unknown);
                                HashMap<String, String> attributes = new HashMap<>();
                                attributes.put("header", object.toString());
                                activity.logEvent(AnalyticsEvents.ADD_POST_FAILE_DUE_TO_POST_LIMIT, attributes);
                                return;
                            }
                            ApiStatus apiStatus = MetadataParser.parseMetadata(object);
                            if (apiStatus != null) {
                                if (apiStatus.getErrorCode() == 11) {
                                    AppDialogs.showBlockedUserDialog(activity);
                                } else {
                                    showToastOnUiThread(R.string.toast_message_failed);
                                }
                            } else {
                                showToastOnUiThread(R.string.toast_message_failed);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToastOnUiThread(R.string.toast_message_failed);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Post> call, Throwable t) {
                    activity.setProgressShown(false, "");
                    // As in the prayer branch, a network failure shows no toast.
                    Log.d("CallBack", " Throwable is " + t);
                }
            });
        }
    }


    private void startVideoUpload() {
        // Setting "makeAPost" to true makes UploadService create the post after uploading. No
        // receiver is attached, so success and failure are handled there, not here.
        Intent mServiceIntent = new Intent(Intent.ACTION_SYNC, null, activity, UploadService.class);
        mServiceIntent.putExtra("postingAsTempleAdmin", activity.isTempleAdminPost());
        // The media URI is the first entry of getSelectedImagePaths(), so that list must not be empty.
        // Tags travel separately in getSelectedTags().
        mServiceIntent.putExtra("uri", Uri.parse(activity.getSelectedImagePaths().get(0)).toString());
        mServiceIntent.putExtra("objectType", ("video").toLowerCase());
        mServiceIntent.putExtra("templeId", activity.getTempleId());
        mServiceIntent.putExtra("titleText", activity.getPostDescriptionView().getText().toString().trim());
        mServiceIntent.putExtra("tagsList", activity.getSelectedTags());
        mServiceIntent.putExtra("makeAPost", true);
        mServiceIntent.putExtra("posterId", activity.getPostUser().getId());
        activity.startService(mServiceIntent);

    }

    private void startAudioUpload() {
        Intent mServiceIntent = new Intent(Intent.ACTION_SYNC, null, activity, UploadService.class);
        mServiceIntent.putExtra("postingAsTempleAdmin", activity.isTempleAdminPost());
        // Audio uses the same extras as video, plus the duration taken from the activity.
        mServiceIntent.putExtra("uri", Uri.parse(activity.getSelectedImagePaths().get(0)).toString());
        mServiceIntent.putExtra("objectType", ("audio").toLowerCase());
        mServiceIntent.putExtra("duration", activity.getAudioDuration());
        mServiceIntent.putExtra("templeId", activity.getTempleId());
        mServiceIntent.putExtra("titleText", activity.getPostDescriptionView().getText().toString().trim());
        mServiceIntent.putExtra("tagsList", activity.getSelectedTags());
        mServiceIntent.putExtra("makeAPost", true);
        mServiceIntent.putExtra("posterId", activity.getPostUser().getId());
        activity.startService(mServiceIntent);
    }

    private void uploadImage(final File imageUri) {
        // The Handler is created on the calling thread, the main thread when called from
        // submitQuestion, so onResult runs there.
        uploadReceiver = new UploadImageReceiver(new Handler());
        uploadReceiver.setReceiver(new UploadImageReceiver.OnResultCallback() {
            @Override
            public void onResult(int resultCode, Bundle resultData) {
                // 1 means the upload succeeded and 0 means it failed. Any other code is ignored
                // and leaves the overlay showing.
                switch (resultCode) {
                    case 1:
                        ValneLioApplication.isDebugBuild();
                        ValneLioApplication.isDebugBuild();
                        imageUri.delete();
                        // Only one path was sent, so the first URL in "uploadedFilesUrlList" is
                        // the rendered question image.
                        ArrayList<Object> imgListAfterUpload = (ArrayList<Object>) resultData.get("uploadedFilesUrlList");
                        String imageUrl = imgListAfterUpload.get(0).toString();
                        android.util.Log.i("qnapost", "imageUrl: " + imageUrl);
                        //send post
                        ArrayList<Attachment> attachments = new ArrayList<>();
                        attachments.add(new Attachment("image", imageUrl, ""));
                        // The uploaded image is posted as an "attachment", with the current
                        // postType, here "question", passed as imageType.
                        sendPost(activity.getPostUser().getId(), activity.getTempleId(), "attachment", postType, attachments, activity.getPostDescriptionView().getText().toString().trim(), activity.getSelectedTags());
                        break;
                    case 0:
                        android.util.Log.i("qnapost", "image upload failed");
                        ValneLioApplication.isDebugBuild();
                        showToastOnUiThread(R.string.try_again_internet);
                        // After a failed upload the overlay is hidden and the PNG stays on disk.
                        // The user can tap submit again, which renders a new file.
                        activity.setProgressShown(false, "");
                        break;
                }
            }
        });
        // Setting "makeAPost" to false tells the service only to upload and report back through
        // the receiver, because the post is made in the callback above.
        Intent mServiceIntent = new Intent(Intent.ACTION_SYNC, null, activity, UploadService.class);
        ArrayList imageList = new ArrayList();
        imageList.add(imageUri.getPath());
        mServiceIntent.putExtra("imageUrls", imageList);
        mServiceIntent.putExtra("receiver", uploadReceiver);
        mServiceIntent.putExtra("makeAPost", false);
        mServiceIntent.putExtra("objectType", "image");
        activity.startService(mServiceIntent);
    }

    private void submitImage() {
        // Here getSelectedImagePaths() holds image paths. With none selected, the user is asked whether
        // to post without an image.
        if (activity.getSelectedImagePaths().size() != 0) {
            // The service uploads every selected path and creates the post, and the screen is left
            // at once without waiting for the result.
            Intent mServiceIntent = new Intent(Intent.ACTION_SYNC, null, activity, UploadService.class);
            mServiceIntent.putExtra("postingAsTempleAdmin", activity.isTempleAdminPost());
            mServiceIntent.putExtra("isCheckinPost", activity.isCheckinPost());
            mServiceIntent.putExtra("imageUrls", activity.getSelectedImagePaths());
            mServiceIntent.putExtra("objectType", "image");
            mServiceIntent.putExtra("templeId", activity.getTempleId());
            mServiceIntent.putExtra("posterId", activity.getPostUser().getId());
            mServiceIntent.putExtra("titleText", activity.getPostDescriptionView().getText().toString().trim());
            mServiceIntent.putExtra("tagsList", activity.getSelectedTags());
            mServiceIntent.putExtra("makeAPost", true);
            activity.startService(mServiceIntent);
            ActivityNavigator.openShantiMain(activity);

        } else {
            // Yes posts the text without an image. No does nothing beyond the dialog closing
            // itself.
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.add_post_no_image_post))
                    .setPositiveButton(activity.getResources().getString(R.string.yesText), (dialog, which) -> onNoAttachmentConfirmed(dialog, which))
                    .setNegativeButton(activity.getResources().getString(R.string.noText), (dialog, which) -> ignoreDialogClick(dialog, which))
                    .show();
        }
    }

    private void onNoAttachmentConfirmed(DialogInterface dialog, int which) {
        activity.logEvent(AnalyticsEvents.POST_CANCEL_BUTTON_CONFIRMED, new HashMap<String, String>());
        // finish is requested before the text is checked, so the screen closes whether or not a
        // post is sent.
        activity.finish();
        // Blank text, such as "   ", trims to length 0 and only shows a toast, so nothing is
        // posted.
        if (activity.getPostDescriptionView().getText().toString().trim().length() == 0) {
            showToastOnUiThread(R.string.addpostScreenAddAttachmentOrTextText);
        } else {
            // Sent with the current postType, here "image", and no attachments.
            sendPost(activity.getPostUser().getId(), activity.getTempleId(), postType, "", new ArrayList<Attachment>(), activity.getPostDescriptionView().getText().toString().trim(), activity.getSelectedTags());
        }
    }


    /**
     * Loads the topics that can be chosen for the post in the user's language.
     */
    public final void loadTopics() {
        TagCategoriesApi tagCategoriesApi = ValneLioApplication.getRetrofit().create(TagCategoriesApi.class);
        // Topics are requested for the current user in the language stored under the "language"
        // preference.
        Call<ArrayList<TopicSelectionModel>> call = tagCategoriesApi.getChannelListForAddPost(ValneLioApplication.getCurrentUser().getId(),
                AppUtils.getStringPref(activity, "language"));
        call.enqueue(new Callback<ArrayList<TopicSelectionModel>>() {
            @Override
            public void onResponse(Call<ArrayList<TopicSelectionModel>> call, Response<ArrayList<TopicSelectionModel>> response) {
                if (response.isSuccessful()) {
                    // The loading state is hidden before the topics are shown.
                    activity.hideLoading();
                    activity.showTopics(response.body());

                } else {
                    // A non-success response shows the retry state, a toast and an error
                    // event.
                    activity.showRetry();
                    showToastOnUiThread(R.string.noInternetPopupQuestion);
                    // The class name is taken from the enclosing class of this anonymous callback,
                    // which gives PostSubmitter.
                    AnalyticsEvents.trackLoadingError(this.getClass().getEnclosingClass().getName(), "", AnalyticsEvents.ZERO_VALUE, call.request().url().toString());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<TopicSelectionModel>> call, Throwable t) {

                activity.showRetry();
                // The zero code is kept for any failure that is not a ValneLioIOException.
                String errorCode = AnalyticsEvents.ZERO_VALUE;
                // ValneLioIOException is treated as lost connectivity and gets its own error code
                // and the no-internet toast. Other throwables get the unknown-error toast.
                if (t != null && t instanceof ValneLioIOException) {
                    errorCode = AnalyticsEvents.FOUR_VALUE;
                    showToastOnUiThread(R.string.noInternetPopupQuestion);
                } else {
                    showToastOnUiThread(R.string.nw_error_unknown);
                }
                // The message is empty when no throwable is supplied.
                AnalyticsEvents.trackLoadingError(this.getClass().getEnclosingClass().getName(),
                        t == null ? "" : t.getMessage(), errorCode, call.request().url().toString());

            }
        });
    }

    /**
     * Loads the users and temples on whose behalf the current user can post,
     * and shows them for selection when there are any.
     */
    public final void loadPostingUsers() {

        // The overlay is shown here and hidden on every response and on failure.
        activity.setProgressShown(true, activity.getString(R.string.progress_message_loading));
        UserApi postsApi = AddPostActivity.getRetrofit().create(UserApi.class);

        Call<JsonObject> call = postsApi.getListForPostingOnBehalf(ValneLioApplication.getCurrentUser().getId());

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                activity.setProgressShown(false, "");
                if (response.isSuccessful()) {

                    com.google.gson.Gson serializer = new com.google.gson.Gson();
                    // The "users" and "temples" arrays are turned back into JSON text and parsed
                    // into typed lists with Gson.
                    ArrayList<User> users = serializer.fromJson(response.body().get("users").getAsJsonArray().toString(),
                            new com.google.gson.reflect.TypeToken<ArrayList<User>>() {
                            }.getType());

                    ArrayList<Temple> temples = serializer.fromJson(response.body().get("temples").getAsJsonArray().toString(),
                            new com.google.gson.reflect.TypeToken<ArrayList<Temple>>() {
                            }.getType());
                    // The sheet opens if either list has entries. For example, 0 users and 2
                    // temples still shows it, while two empty lists show nothing.
                    if (!temples.isEmpty() || !users.isEmpty()) {
                        activity.showChildPosterDialog(temples, users);
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                activity.setProgressShown(false, "");
            }
        });
    }


    /**
     * This must be set before submit. dispatchByType acts only on "text", "video", "audio",
     * "question", "image" and "prayer".
     */
    public final void setPostType(String postType) {
        this.postType = postType;
    }

    // Show short static message
    public final void showToastOnUiThread(final int messageResId) {
        // This moves to the main thread, so callbacks on any thread can call it.
        activity.runOnUiThread(() -> showToast(messageResId));
    }

    // Show short static message
    private void showToast(final int messageResId) {
        Toast.makeText(activity, messageResId, Toast.LENGTH_SHORT).show();
    }


    /**
     * This does nothing, so the No button only closes the dialog.
     */
    private static void ignoreDialogClick(DialogInterface dialog, int which) {
    }

    public final void releaseReceiver() {
        if (uploadReceiver != null) {
            // The callback set in uploadImage is detached and the field is cleared. The next
            // question submit creates a new receiver.
            uploadReceiver.setReceiver(null);
            uploadReceiver = null;
        }
    }
}
