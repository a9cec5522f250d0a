/*
 * Robolectric tests for creating posts, plus helpers that other test classes call. The helpers
 * sign a user up through splash and phone OTP, open the home screen, pick an add-post sheet
 * choice, open AddPostActivity, and run the UploadService it starts. A typical test goes home(),
 * then choose() or picked(), then open(), post() and runUpload(). It then queries the stub
 * server's Store for the saved post or logged requests. The static homeScreen controller is shared
 * state: signedUpByPhone clears it, home() sets it, and open() sends it to the background.
 */
package com.valnelio.AddPost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valnelio.Activities.AddTagToPostActivity;
import com.valnelio.Activities.PostDetailActivity;
import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
import com.valnelio.CustomViews.CountryListSpinner;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.FilePicker.activity.AudioPickActivity;
import com.valnelio.FilePicker.activity.ImagePickActivity;
import com.valnelio.FilePicker.activity.VideoPickActivity;
import com.valnelio.FilePicker.filter.entity.AudioFile;
import com.valnelio.FilePicker.filter.entity.ImageFile;
import com.valnelio.FilePicker.filter.entity.VideoFile;
import com.valnelio.MainScreen.FeedCardsAndStoriesTest;
import com.valnelio.MainScreen.HomeFeedTest;
import com.valnelio.MainScreen.ShantiActivity;
import com.valnelio.R;
import com.valnelio.Services.UploadService;
import com.valnelio.Signup.SignUpActivity;
import com.valnelio.Signup.VerifyOtpBottomSheet;
import com.valnelio.Signup.VerifyPhoneDialog;
import com.valnelio.StubbedApp;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AppUtils;
import com.valnelio.v2.Temples.TempleCheckin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Locale;

import stubserver.Store;
import stubserver.StubServer;

/**
 * The qualifiers fix the screen size and density class, so layouts measure the same way in every
 * test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class AddPostActivityTest {

    /**
     * After a post the share sheet swings its icon without end: frames run only as the test moves
     * the clock, so idling stops. Every test that posts uses this rule.
     */
    public static class FramesFollowTheClock extends ExternalResource {
        @Override
        protected void before() {
            ShadowChoreographer.setPaused(true);
        }

        @Override
        protected void after() {
            // Unpaused after each test because the choreographer setting is static and would
            // otherwise carry into later tests in the same JVM.
            ShadowChoreographer.setPaused(false);
        }
    }

    @Rule
    public final FramesFollowTheClock frames = new FramesFollowTheClock();

    /** Signs a new user up through the splash screen, then by phone with the texted code: the server makes them "active". */
    public static Activity signedUpActiveUser() throws Exception {
        return signedUpByPhone("9876543210");
    }

    /**
     * The devotee the server already holds with this phone (seed.json, user 904): Kamla Devi's
     * account is in his care and he is an admin of Somnath Mandir.
     */
    static final String GOPAL = "9876500904";

    /** Splash signs the device up; the phone sign-up (as the "verify your phone" dialog opens it) with code 123456. */
    static Activity signedUpByPhone(String phone) throws Exception {
        // Cleared first, so open() will not pause a home screen left in the static field by an
        // earlier test.
        homeScreen = null;
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Splash must move on to another screen before the phone dialog is shown from it; a null
        // here fails the helper early.
        assertNotNull(SplashActivityTest.nextScreen(splash));
        VerifyPhoneDialog.Companion.show(splash);
        // The dialog's verify button starts SignUpActivity from the splash activity, so its intent
        // is read from the splash shadow.
        ShadowDialog.getLatestDialog().findViewById(R.id.verifyButton).performClick();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        signUp.<EditText>findViewById(R.id.nameEditText).setText("Gopal Das");
        // The country and dialling code 91 are set alongside the phone number, so the number is
        // sent as an Indian one.
        signUp.<CountryListSpinner>findViewById(R.id.countryListSpinner).setSelectedCountry(new Locale("", "IN"), "91");
        signUp.<EditText>findViewById(R.id.phoneEditText).setText(phone);
        signUp.findViewById(R.id.maleRadioButton).performClick();
        signUp.findViewById(R.id.signupButton).performClick();
        Intent next = null;
        boolean entered = false;
        // Polls for at most 800 rounds of 50 ms on the clock plus 25 ms of real sleep, which is 20
        // s of real waiting in the worst case. It stops once the sign-up screen starts another
        // activity. The OTP sheet appears later, so each round looks for its view and types the
        // code just once, guarded by the entered flag.
        for (int i = 0; i < 800 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Fragment f : signUp.getSupportFragmentManager().getFragments()) {
                if (f instanceof VerifyOtpBottomSheet && f.getView() != null && !entered) {
                    entered = true;
                    f.requireView().<EditText>findViewById(R.id.otpInput).setText("123456");
                    f.requireView().findViewById(R.id.btnVerify).performClick();
                }
            }
            next = shadowOf(signUp).getNextStartedActivity();
            Thread.sleep(25);
        }
        // If the loop ran out before verification, this is where the helper fails.
        assertTrue(AppUtils.isVerifiedUser());
        // Returns the splash activity, not the sign-up screen, because callers start their next
        // screens from it.
        return splash;
    }

    /**
     * 25 rounds advance the clock 1250 ms with 625 ms of real sleep. That is longer than the
     * WebView tests' settle, for screens that make several server round trips.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    public static ActivityController<ShantiActivity> homeScreen;

    /** The home screen of a signed-up user who lets the app read and write pictures. */
    public static ShantiActivity home() throws Exception {
        return home("9876543210");
    }

    static ShantiActivity home(String phone) throws Exception {
        signedUpByPhone(phone);
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the application shadow before the home screen is created, so permission
        // checks made during its setup already pass.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        homeScreen = Robolectric.buildActivity(ShantiActivity.class).setup();
        settle();
        return homeScreen.get();
    }

    /** Taps the home screen's post button, then one choice of the add-post sheet. */
    public static Intent choose(ShantiActivity home, int option) throws Exception {
        // Tap the post button and settle so the bottom sheet is showing. The latest dialog is then
        // that sheet.
        home.findViewById(R.id.addPostFab).performClick();
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(option).performClick();
        settle();
        // Returns null if the chosen option started no activity.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Opens the add-post screen over the home screen, which goes to the background as on a phone. */
    public static AddPostActivity open(Intent intent) throws Exception {
        // Pause, stop and save state, as Android does when a new activity covers the home screen;
        // otherwise two screens would be resumed at once. Skipped when no home screen was built,
        // such as after signedUpActiveUser.
        if (homeScreen != null) homeScreen.pause().stop().saveInstanceState(new android.os.Bundle());
        AddPostActivity addPost = Robolectric.buildActivity(AddPostActivity.class, intent).setup().get();
        settle();
        return addPost;
    }

    /** Runs the upload the screen started, as Android would start its service. */
    static void runUpload(Activity from) throws Exception {
        Intent service;
        // Skips any other started services until the UploadService intent. If none is queued,
        // getNextStartedService returns null and the loop throws NullPointerException.
        do service = shadowOf(from).getNextStartedService();
        while (service.getComponent() == null || !service.getComponent().getClassName().equals(UploadService.class.getName()));
        // The post/add request count before the upload, used to notice when the service's own
        // request arrives.
        int adds = StubServer.store().count("requests", Store.where("path", "post/add"));
        // Robolectric records startService calls without running them. This creates the service
        // and delivers its first start command, with flags 0 and start id 1.
        Robolectric.buildService(UploadService.class, service).create().startCommand(0, 1);
        // Waits at most 400 rounds, about 10 s of real time, until the stub server logs one more
        // post/add request than before.
        for (int i = 0; i < 400 && StubServer.store().count("requests", Store.where("path", "post/add")) == adds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        settle();
    }

    /**
     * Writes the decoded bytes to a file of this name in the app's files directory, replacing any
     * earlier file of that name.
     */
    static File file(String name, String base64) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(Base64.getDecoder().decode(base64));
        }
        return f;
    }

    /** A 40x30 PNG. */
    public static File picture() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        // Uses desktop ImageIO, available because the tests run on the JVM. The result is a real
        // decodable PNG of a 40x30 black image, since a new TYPE_INT_RGB image is all zeros.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** What the app's image picker returns for one picked photo. */
    public static Intent pickedImage(String path) {
        ImageFile photo = new ImageFile();
        photo.setPath(path);
        ArrayList<ImageFile> photos = new ArrayList<>();
        photos.add(photo);
        // The "image" key is the same one picked() uses for a photo choice, so the home screen
        // reads it as a picker result.
        return new Intent().putParcelableArrayListExtra("image", photos);
    }

    /**
     * Requires a signed-in user; the id is used to find that user's posts in the Store.
     */
    static long me() {
        return ValneLioApplication.getCurrentUser().getId();
    }

    @Test
    public void textPostIsSentToTheServer() throws Exception {
        Activity splash = signedUpActiveUser();
        // Opens the text variant of the add-post screen straight from splash, skipping the home
        // screen. The intent is read back from the splash shadow.
        ActivityNavigator.openAddPostForTemple(splash, null, new ArrayList<>(), "AddPostText", false);
        Intent open = shadowOf(splash).getNextStartedActivity();
        AddPostActivity addPost = Robolectric.buildActivity(AddPostActivity.class, open).setup().get();

        addPost.<android.widget.EditText>findViewById(R.id.postDesView).setText("Om namah shivaya");
        addPost.findViewById(R.id.addPostButton).performClick();
        SplashActivityTest.nextScreen(addPost);

        long me = ValneLioApplication.getCurrentUser().getId();
        // Exactly one stored post may carry this title for the current user.
        assertEquals(1, StubServer.store().count("posts", Store.where("title", "Om namah shivaya", "user", me)));
    }

    @Test
    public void sheetChoicesOpenTheirScreens() throws Exception {
        ShantiActivity home = home();

        // Each choose call taps the post button again on a fresh sheet, so every assertion sees
        // only the intent its own choice started. The last three choices open the same screen, so
        // they differ only in the postType extra.
        assertEquals(ImagePickActivity.class.getName(), choose(home, R.id.photoOption).getComponent().getClassName());
        assertEquals(VideoPickActivity.class.getName(), choose(home, R.id.videoOption).getComponent().getClassName());
        assertEquals(AudioPickActivity.class.getName(), choose(home, R.id.audioOption).getComponent().getClassName());
        assertEquals(TempleCheckin.class.getName(), choose(home, R.id.checkinOption).getComponent().getClassName());
        assertEquals("AddPostPrayer", choose(home, R.id.prayerOption).getStringExtra("postType"));
        assertEquals("AddPostText", choose(home, R.id.textOption).getStringExtra("postType"));
        assertEquals("AddPostQuestion", choose(home, R.id.questionOption).getStringExtra("postType"));
    }

    @Test
    public void questionIsRenderedToAPictureUploadedAndPosted() throws Exception {
        AddPostActivity addPost = open(choose(home(), R.id.questionOption));

        addPost.<EditText>findViewById(R.id.postDesView).setText("Why do we ring the temple bell?");
        addPost.findViewById(R.id.addPostButton).performClick();
        settle();
        // A question is sent through the upload service, unlike a prayer. The PUT count shows the
        // stub server received at least one file upload.
        runUpload(addPost);

        JsonObject post = StubServer.store().first("posts", Store.where("user", me(), "postType", "question"));
        assertEquals("Why do we ring the temple bell?", post.get("title").getAsString());
        assertTrue(StubServer.store().count("requests", Store.where("method", "PUT")) > 0);
    }

    @Test
    public void prayerGoesToThePrayerWall() throws Exception {
        AddPostActivity addPost = open(choose(home(), R.id.prayerOption));

        addPost.<EditText>findViewById(R.id.postDesView).setText("Please pray for my mother's health");
        addPost.findViewById(R.id.addPostButton).performClick();
        settle();

        // A prayer is stored in the prayers collection without running the upload service, and the
        // screen then moves on to another activity.
        assertEquals(1, StubServer.store().count("prayers", Store.where("user", me(), "title", "Please pray for my mother's health")));
        assertNotNull(shadowOf(addPost).getNextStartedActivity());
    }

    /** A photo post picked from the home screen, posted with this title and uploaded. */
    private static AddPostActivity photoPost(String title) throws Exception {
        ImageFile photo = new ImageFile();
        photo.setPath(picture().getPath());
        // The picked photo must exist on disk, so picture() writes a real PNG before its path is
        // handed over.
        AddPostActivity addPost = picked(home(), R.id.photoOption, "image", photo);
        post(addPost, title);
        runUpload(addPost);
        return addPost;
    }

    @Test
    public void photoPostIsUploadedAndPosted() throws Exception {
        photoPost("Morning aarti");

        JsonObject post = StubServer.store().first("posts", Store.where("user", me(), "title", "Morning aarti"));
        String url = post.getAsJsonArray("attachments").get(0).getAsJsonObject().get("url").getAsString();
        // Uploaded files are served from the stub server's s3/ path, so the attachment URL must
        // start there. The URL is passed as the failure message.
        assertTrue(url, url.startsWith(StubServer.baseUrl() + "s3/"));
    }

    @Test
    public void photoPostShowsInTheRelatedPostsOfAnotherPost() throws Exception {
        AddPostActivity addPost = photoPost("Morning aarti");

        // storeTextPost supplies the id of a second post. Opening that post's detail must list the
        // new photo post under its related posts.
        ActivityNavigator.openPostDetailById(addPost, HomeFeedTest.storeTextPost(me(), "Evening prayer", ""));
        Activity detail = Robolectric.buildActivity(PostDetailActivity.class, shadowOf(addPost).getNextStartedActivity()).setup().get();
        settle();
        String shown = HomeFeedTest.texts(detail.findViewById(R.id.post_detail_recycler_view));
        assertTrue(shown, shown.contains("Related posts") && shown.contains("Morning aarti"));
    }

    /** Hands the home screen what the picker returns for one picked file. */
    public static AddPostActivity picked(ShantiActivity home, int option, String key, android.os.Parcelable file) throws Exception {
        Intent pick = choose(home, option);
        ArrayList<android.os.Parcelable> files = new ArrayList<>();
        files.add(file);
        // Delivers RESULT_OK with the picked file under the given key to the home screen's result
        // handler, as the picker would. The home screen then starts the add-post screen.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(key, files));
        return open(shadowOf(home).getNextStartedActivity());
    }

    static void post(AddPostActivity addPost, String text) throws Exception {
        addPost.<EditText>findViewById(R.id.postDesView).setText(text);
        addPost.findViewById(R.id.addPostButton).performClick();
        settle();
    }

    static JsonObject attachment(String title) {
        JsonObject post = StubServer.store().first("posts", Store.where("user", me(), "title", title));
        return post.getAsJsonArray("attachments").get(0).getAsJsonObject();
    }

    @Test
    public void videoPostIsUploadedAndPosted() throws Exception {
        VideoFile video = new VideoFile();
        video.setPath(file("darshan.mp4", "AAAAGGZ0eXBtcDQyAAAAAG1wNDJpc29t").getPath());
        AddPostActivity addPost = picked(home(), R.id.videoOption, "video", video);

        post(addPost, "Evening darshan");
        runUpload(addPost);

        JsonObject attachment = attachment("Evening darshan");
        assertEquals("video", attachment.get("type").getAsString());
        assertTrue(attachment.get("url").getAsString().startsWith(StubServer.baseUrl() + "s3/"));
    }

    @Test
    public void audioPostIsUploadedAndPosted() throws Exception {
        AudioFile audio = new AudioFile();
        audio.setPath(file("bhajan.mp3", "SUQzAwAAAAAAAA==").getPath());
        // Robolectric's MediaPlayer cannot prepare a source without registered media info. This
        // gives the file a 180000 ms duration, three minutes, and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(180000, 0));
        AddPostActivity addPost = picked(home(), R.id.audioOption, "audio", audio);

        post(addPost, "Morning bhajan");
        runUpload(addPost);

        JsonObject attachment = attachment("Morning bhajan");
        assertEquals("audio", attachment.get("type").getAsString());
        assertTrue(attachment.get("url").getAsString().startsWith(StubServer.baseUrl() + "s3/"));
    }

    @Test
    public void sharedPictureAndSharedTextArePosted() throws Exception {
        signedUpActiveUser();
        // signedUpActiveUser clears homeScreen and builds no home screen, so permissions are
        // granted here and open() has nothing to pause.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent picture = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(picture()));
        // setClass aims the ACTION_SEND intent straight at AddPostActivity, as if it had been
        // picked from the system share sheet.
        AddPostActivity addPost = open(picture.setClass(RuntimeEnvironment.getApplication(), AddPostActivity.class));
        post(addPost, "Shared from the gallery");
        runUpload(addPost);
        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Hari om, shared");
        post(open(text.setClass(RuntimeEnvironment.getApplication(), AddPostActivity.class)), "Hari om, shared");

        assertEquals("image", attachment("Shared from the gallery").get("type").getAsString());
        assertEquals(1, StubServer.store().count("posts", Store.where("user", me(), "title", "Hari om, shared", "type", "text")));
    }

    @Test
    public void inAppPromptsPrefillATextPostAndAnImagePost() throws Exception {
        ShantiActivity home = home();
        // The title is URL-encoded: Happy%20Diwali must arrive in the text field as "Happy
        // Diwali". temple=-1 is passed through as given.
        new com.valnelio.util.DeepLinkRouter(home).route("valnelio://createPost?type=TEXT&temple=-1&title=Happy%20Diwali");
        AddPostActivity textPost = open(shadowOf(home).getNextStartedActivity());
        assertEquals("Happy Diwali", textPost.<EditText>findViewById(R.id.postDesView).getText().toString());
        textPost.findViewById(R.id.addPostButton).performClick();
        settle();
        String image = StubServer.baseUrl() + "media/diwali.png";
        // The image URL is a stub server address. The stored attachment must keep it unchanged
        // (checked at the end), and no upload service is run for this post.
        new com.valnelio.util.DeepLinkRouter(home).route("valnelio://createPost?type=IMAGE&temple=-1&title=Diwali%20rangoli&imageUrl=" + image);
        AddPostActivity imagePost = open(shadowOf(home).getNextStartedActivity());
        assertEquals("Diwali rangoli", imagePost.<EditText>findViewById(R.id.postDesView).getText().toString());
        imagePost.findViewById(R.id.addPostButton).performClick();
        settle();

        assertEquals(1, StubServer.store().count("posts", Store.where("user", me(), "title", "Happy Diwali", "type", "text")));
        assertEquals(image, attachment("Diwali rangoli").get("url").getAsString());
    }

    @Test
    public void topicTagAndSearchedTagGoWithThePost() throws Exception {
        AddPostActivity addPost = open(choose(home(), R.id.textOption));
        RecyclerView topics = addPost.findViewById(R.id.categoriesRecyclerView);
        // Only laid-out rows are scanned; the one labelled "Bhajan" is tapped, which opens a
        // dialog of that topic's tags.
        for (int i = 0; i < topics.getChildCount(); i++)
            if (((TextView) topics.getChildAt(i).findViewById(R.id.tagTextView)).getText().toString().equals("Bhajan"))
                topics.getChildAt(i).performClick();
        settle();
        RecyclerView tags = ShadowDialog.getLatestDialog().findViewById(R.id.tagRecyclerView);
        String topicTag = ((TextView) tags.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tagTextView)).getText().toString();
        // The first tag in the dialog is chosen, and its text is kept so the stored post can be
        // checked for it.
        tags.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();

        addPost.findViewById(R.id.searchButtonView).performClick();
        Intent picker = shadowOf(addPost).getNextStartedActivity();
        AddTagToPostActivity tagPicker = Robolectric.buildActivity(AddTagToPostActivity.class, picker).setup().get();
        settle();
        RecyclerView found = tagPicker.findViewById(R.id.recyclerView);
        // The last search result is selected in the tag picker. Its result code and intent are
        // then passed back to the add-post screen by hand.
        found.findViewHolderForAdapterPosition(found.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.parentView).performClick();
        tagPicker.findViewById(R.id.taggingDoneButton).performClick();
        shadowOf(addPost).receiveResult(picker, shadowOf(tagPicker).getResultCode(), shadowOf(tagPicker).getResultIntent());
        post(addPost, "Jai Shri Ram");

        JsonObject stored = StubServer.store().first("posts", Store.where("user", me(), "title", "Jai Shri Ram"));
        // Two tags are expected, the topic tag and the searched one.
        assertEquals(2, stored.getAsJsonArray("tags").size());
        assertTrue(stored.getAsJsonArray("tags").toString(), stored.getAsJsonArray("tags").toString().contains(topicTag));
    }

    @Test
    public void postingAsAManagedUserStoresThePostAsThatUser() throws Exception {
        AddPostActivity addPost = open(choose(home(GOPAL), R.id.textOption));

        // Tapping the poster header opens a dialog listing who the post can be made as; the last
        // row is chosen.
        addPost.findViewById(R.id.userHeaderView).performClick();
        settle();
        RecyclerView posters = ShadowDialog.getLatestDialog().findViewById(R.id.childPosterListView);
        posters.findViewHolderForAdapterPosition(posters.getAdapter().getItemCount() - 1).itemView.performClick();
        settle();
        assertEquals("Kamla Devi", addPost.<TextView>findViewById(R.id.userTempleNameView).getText().toString());
        post(addPost, "Posted for my mother");

        assertEquals(1, StubServer.store().count("posts", Store.where("user", 905L, "title", "Posted for my mother")));
    }

    @Test
    public void templeAdminPostsOnBehalfOfTheTemple() throws Exception {
        AddPostActivity addPost = open(choose(home(GOPAL), R.id.textOption));

        addPost.findViewById(R.id.userHeaderView).performClick();
        settle();
        RecyclerView posters = ShadowDialog.getLatestDialog().findViewById(R.id.childPosterListView);
        // Picks the fourth row of the poster list. The stored post must then carry temple 10 and
        // be flagged as posted by a temple admin.
        posters.findViewHolderForAdapterPosition(3).itemView.performClick();
        settle();
        post(addPost, "Aarti at 7 tonight");

        JsonObject stored = StubServer.store().first("posts", Store.where("title", "Aarti at 7 tonight"));
        assertEquals(10, stored.get("temple").getAsLong());
        assertTrue(stored.get("postedByTempleAdmin").getAsBoolean());
    }

    @Test
    public void templeAdminsTextPostLeavesTheHomeStoriesRowShowing() throws Exception {
        // Another user first posts a temple photo, so the home stories row has something to show.
        FeedCardsAndStoriesTest.templePhoto(HomeFeedTest.signUpAnotherUser("Sita"), "aarti");
        AddPostActivity addPost = open(choose(home(GOPAL), R.id.textOption));
        addPost.findViewById(R.id.userHeaderView).performClick();
        settle();
        ShadowDialog.getLatestDialog().<RecyclerView>findViewById(R.id.childPosterListView).findViewHolderForAdapterPosition(3).itemView.performClick();
        settle();
        post(addPost, "Aarti at 7 tonight");

        // A new home screen is built rather than resuming homeScreen, so its feed and stories load
        // fresh from the server after the post.
        ShantiActivity home = Robolectric.buildActivity(ShantiActivity.class).setup().get();
        settle();
        RecyclerView stories = home.findViewById(R.id.storiesRecyclerView);
        assertTrue(stories.isShown());
        assertEquals(1, stories.getChildCount());
    }

    @Test
    public void emptyPostIsRefusedAndAQuestionIsCutTo400Characters() throws Exception {
        AddPostActivity addPost = open(choose(home(), R.id.questionOption));
        // Tapping post with empty text must show the toast and send no post/add request, so the
        // count must stay the same.
        int adds = StubServer.store().count("requests", Store.where("path", "post/add"));

        addPost.findViewById(R.id.addPostButton).performClick();
        settle();
        assertEquals(addPost.getString(R.string.addpostScreenAddAttachmentOrTextText), ShadowToast.getTextOfLatestToast());
        assertEquals(adds, StubServer.store().count("requests", Store.where("path", "post/add")));
        EditText question = addPost.findViewById(R.id.postDesView);
        // new char[500] holds 500 '\0' characters, which become 500 'a's. The field keeps only
        // 400, so the question length is capped there.
        question.setText(new String(new char[500]).replace('\0', 'a'));
        assertEquals(400, question.getText().length());
    }

    @Test
    public void checkInPostCarriesTheTempleAndItsMap() throws Exception {
        Activity splash = signedUpActiveUser();
        // Any temple in the Store will do; the first one is parsed with Gson into the app's model.
        com.valnelio.Models.Temple temple = new Gson().fromJson(StubServer.store().first("temples", t -> true), com.valnelio.Models.Temple.class);
        ArrayList<String> map = new ArrayList<>();
        map.add(picture().getPath());
        // The list holds one picture path. The check-in screen fills the text with the temple's
        // name, and that text must be stored unchanged along with the temple id after the upload.
        ActivityNavigator.openCheckinPost(splash, map, temple.getId(), temple, temple.getLatitude(), temple.getLongitude());
        AddPostActivity addPost = open(shadowOf(splash).getNextStartedActivity());

        String text = addPost.<EditText>findViewById(R.id.postDesView).getText().toString();
        assertTrue(text, text.contains(temple.getName()));
        addPost.findViewById(R.id.addPostButton).performClick();
        settle();
        runUpload(addPost);

        JsonObject stored = StubServer.store().first("posts", Store.where("user", me(), "postType", "checkin"));
        assertEquals(temple.getId(), stored.get("temple").getAsLong());
        assertEquals(text, stored.get("title").getAsString());
    }
}
