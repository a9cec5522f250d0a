package com.valnelio.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;
import android.widget.TextView;

import com.valnelio.R;
import com.valnelio.StubbedApp;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w411dp-h891dp")
public class EditProfileRulesTest {

    private long me;

    private EditProfileActivity open() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SplashActivityTest.nextScreen(splash);
        me = AppUtils.getUserId(splash);
        ActivityNavigator.openEditProfile(splash);
        EditProfileActivity screen = Robolectric.buildActivity(EditProfileActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ProfileScreens.settle();
        return screen;
    }

    @Test
    public void theGenderPickedAmongTheRadiosIsSent() throws Exception {
        EditProfileActivity screen = open();
        ((TextView) screen.findViewById(R.id.input_name)).setText("Sita Ram");
        RadioButton male = screen.findViewById(R.id.maleRadioButton);
        RadioButton female = screen.findViewById(R.id.femaleRadioButton);
        male.performClick();
        female.performClick();
        assertFalse(male.isChecked());

        screen.findViewById(R.id.done_action).performClick();
        ProfileScreens.settle();

        assertTrue(screen.isFinishing());
        assertEquals("female", StubServer.store().get("users", me).get("gender").getAsString());
    }

    @Test
    public void aTooShortNameIsRefusedAndNothingIsSent() throws Exception {
        EditProfileActivity screen = open();
        int updates = StubServer.store().count("requests", Store.where("path", "user/update"));
        ((TextView) screen.findViewById(R.id.input_name)).setText("");

        screen.findViewById(R.id.done_action).performClick();
        ProfileScreens.settle();

        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.profile_name_limit_text), ShadowToast.getTextOfLatestToast());
        assertEquals(updates, StubServer.store().count("requests", Store.where("path", "user/update")));
    }
}
