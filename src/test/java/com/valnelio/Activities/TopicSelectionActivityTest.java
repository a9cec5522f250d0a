package com.valnelio.Activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valnelio.MainScreen.ShantiActivity;
import com.valnelio.OnboardingCategories.CategoryOnBoardingTest;
import com.valnelio.R;
import com.valnelio.StubbedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class TopicSelectionActivityTest {

    @Test
    public void topicsLinkOpensTheChannelsAndDoneSavesTheChoice() throws Exception {
        SplashActivityTest.nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("valnelio://topics"));
        Intent open = SplashActivityTest.nextScreen(Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get());
        TopicSelectionActivity screen = Robolectric.buildActivity(TopicSelectionActivity.class, open).setup().get();
        CategoryOnBoardingTest.settle();

        RecyclerView list = screen.findViewById(R.id.topicRecyclerView);
        assertEquals(2, list.getChildCount());
        TextView second = list.getChildAt(1).findViewById(R.id.topicNameView);
        assertEquals("Suvichar", second.getText().toString());
        list.getChildAt(1).findViewById(R.id.removeButtonView).performClick();
        screen.findViewById(R.id.closeButton).performClick();
        Intent next = SplashActivityTest.nextScreen(screen);

        assertEquals(ShantiActivity.class.getName(), next.getComponent().getClassName());
        List<JsonObject> saves = StubServer.store().find("requests", Store.where("path", "user/tag-categories/add"));
        assertEquals("[4]", saves.get(saves.size() - 1).getAsJsonObject("body").get("categories").toString());
    }
}
