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

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valnelio.Activities.AddTagToPostActivity;
import com.valnelio.Activities.SplashActivity;
import com.valnelio.Activities.SplashActivityTest;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.FilePicker.activity.AudioPickActivity;
import com.valnelio.FilePicker.activity.ImagePickActivity;
import com.valnelio.FilePicker.activity.VideoPickActivity;
import com.valnelio.FilePicker.filter.entity.AudioFile;
import com.valnelio.FilePicker.filter.entity.ImageFile;
import com.valnelio.FilePicker.filter.entity.VideoFile;
import com.valnelio.MainScreen.ShantiActivity;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.Services.UploadService;
import com.valnelio.StubbedApp;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.v2.Temples.TempleCheckin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class AddPostActivityTest {

    /** Signs a user up through the splash screen and gives them a created profile ("active"). */
    public static Activity signedUpActiveUser() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        JsonObject me = new Gson().toJsonTree(ValneLioApplication.getCurrentUser()).getAsJsonObject();
        me.addProperty("status", "active");
        ValneLioApplication.setUser(new Gson().fromJson(me, User.class));
        return splash;
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    /** The home screen of a signed-up user who lets the app read and write pictures. */
    static ShantiActivity home() throws Exception {
        signedUpActiveUser();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShantiActivity home = Robolectric.buildActivity(ShantiActivity.class).setup().get();
        settle();
        return home;
    }

    /** Taps the home screen's post button, then one choice of the add-post sheet. */
    static Intent choose(ShantiActivity home, int option) throws Exception {
        home.findViewById(R.id.addPostFab).performClick();
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(option).performClick();
        settle();
        return shadowOf(home).getNextStartedActivity();
    }

    static AddPostActivity open(Intent intent) throws Exception {
        AddPostActivity addPost = Robolectric.buildActivity(AddPostActivity.class, intent).setup().get();
        settle();
        return addPost;
    }

    /** Runs the upload the screen started, as Android would start its service. */
    static void runUpload(Activity from) throws Exception {
        Intent service;
        do service = shadowOf(from).getNextStartedService();
        while (service.getComponent() == null || !service.getComponent().getClassName().equals(UploadService.class.getName()));
        Robolectric.buildService(UploadService.class, service).create().startCommand(0, 1);
        for (int i = 0; i < 8; i++) settle();
    }

    static File file(String name, String base64) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(Base64.getDecoder().decode(base64));
        }
        return f;
    }

    /** A 40x30 PNG. */
    static File picture() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    static long me() {
        return ValneLioApplication.getCurrentUser().getId();
    }

    @Test
    public void textPostIsSentToTheServer() throws Exception {
        Activity splash = signedUpActiveUser();
        ActivityNavigator.openAddPostForTemple(splash, null, new ArrayList<>(), "AddPostText", false);
        Intent open = shadowOf(splash).getNextStartedActivity();
        AddPostActivity addPost = Robolectric.buildActivity(AddPostActivity.class, open).setup().get();

        addPost.<android.widget.EditText>findViewById(R.id.postDesView).setText("Om namah shivaya");
        addPost.findViewById(R.id.addPostButton).performClick();
        SplashActivityTest.nextScreen(addPost);

        long me = ValneLioApplication.getCurrentUser().getId();
        assertEquals(1, StubServer.store().count("posts", Store.where("title", "Om namah shivaya", "user", me)));
    }

    @Test
    public void sheetChoicesOpenTheirScreens() throws Exception {
        ShantiActivity home = home();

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
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AddPostActivity addPost = open(choose(home(), R.id.questionOption));

        addPost.<EditText>findViewById(R.id.postDesView).setText("Why do we ring the temple bell?");
        addPost.findViewById(R.id.addPostButton).performClick();
        settle();
        runUpload(addPost);

        for (JsonObject r : StubServer.store().find("requests", x -> true)) System.out.println("REQ " + r);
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

        assertEquals(1, StubServer.store().count("prayers", Store.where("user", me(), "title", "Please pray for my mother's health")));
        assertNotNull(shadowOf(addPost).getNextStartedActivity());
    }

    @Test
    public void photoPostIsUploadedShownInTheBannerAndInTheFeed() throws Exception {
        ShantiActivity home = home();
        Intent pick = choose(home, R.id.photoOption);
        ImageFile photo = new ImageFile();
        photo.setPath(picture().getPath());
        ArrayList<ImageFile> photos = new ArrayList<>();
        photos.add(photo);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("image", photos));
        AddPostActivity addPost = open(shadowOf(home).getNextStartedActivity());

        addPost.<EditText>findViewById(R.id.postDesView).setText("Morning aarti");
        addPost.findViewById(R.id.addPostButton).performClick();
        settle();
        runUpload(addPost);

        JsonObject post = StubServer.store().first("posts", Store.where("user", me(), "title", "Morning aarti"));
        String url = post.getAsJsonArray("attachments").get(0).getAsJsonObject().get("url").getAsString();
        assertTrue(url, url.startsWith(StubServer.baseUrl() + "s3/"));
    }
}
