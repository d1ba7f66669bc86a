/*
 * Drives the sleep-timer and settings screens by clicks and checks what they store or start. A
 * server is started once per class on a free port, and its URL goes into the ConfigTask system
 * property before any screen is built. Before each test, PrefsHelper's cached preferences are
 * cleared and the services are started, because Robolectric gives every test a new application.
 * The timer test reads TIMEING_TYPE back through PrefsHelper. The update test swaps the app's
 * config for a Gson-parsed FirstEntity. The feedback and share tests inspect the intents the
 * screens start, through Robolectric shadows.
 */
package com.gj.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.gj.mu.ye.VipAndPlayerScreensTest.assertOnScreen;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.gj.mu.ye.FeedActivity;
import com.gj.mu.ye.SettingActivity;
import com.gj.mu.ye.TimedActivity;
import com.google.gson.Gson;
import com.library.musicplay.FirstEntity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.gj.host.StartApp;

import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The settings screens' rules, run through the screens as the user taps them: the sleep-timer
 * choice kept in TIMEING_TYPE, the update row following the config's version and the share
 * chooser carrying the store link.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {
    /**
     * Static, so all tests in the class share the one server.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl then carries the port actually bound.
        server = StandInServer.start(0);
        System.setProperty(ConfigTask.SERVER_PROPERTY, server.baseUrl());
    }

    @Before
    public void setUp() throws Exception {
        // The preferences helper keeps the first SharedPreferences it saw; each test has a new app.
        PrefsHelper.prefs = null;
        // The screens bind the music and download services, as the system would answer.
        StartApp.startServices(RuntimeEnvironment.getApplication());
    }

    @AfterClass
    public static void stopServer() {
        // Clearing the property keeps later test classes from reaching this stopped server.
        server.stop();
        System.clearProperty(ConfigTask.SERVER_PROPERTY);
    }

    private static int timerType() {
        // Unset reads as 0, the same value the "off" row stores.
        return PrefsHelper.getInt(MusicApplication.getInstance(), "TIMEING_TYPE", 0);
    }

    @Test
    public void timerChoicesAreKeptInTimeingTypeAndCheckedOnReturn() {
        TimedActivity timed = Robolectric.buildActivity(TimedActivity.class).setup().get();
        // With nothing stored, a fresh screen marks "off".
        assertTrue(timed.binding.offCheck.isSelected());

        timed.binding.fiveMinRow.performClick();
        // The stored codes are 1 for five minutes, 5 for an hour, 6 for custom and 0 for off.
        assertEquals(1, timerType());
        assertTrue(timed.binding.fiveMinCheck.isSelected());
        assertFalse(timed.binding.offCheck.isSelected());

        timed.binding.hourRow.performClick();
        assertEquals(5, timerType());
        // A new screen must read the stored 5 back and mark the hour row.
        TimedActivity again = Robolectric.buildActivity(TimedActivity.class).setup().get();
        assertTrue(again.binding.hourCheck.isSelected());

        // Custom: minutes typed in the dialog; an empty entry changes nothing.
        again.binding.customRow.performClick();
        // timerDialog exists only once the custom row has been clicked.
        EditText minutes = again.timerDialog.findViewById(ViewIds.MINUTES_INPUT);
        minutes.setText("7");
        again.timerDialog.findViewById(ViewIds.CONFIRM_BUTTON).performClick();
        // Stores the custom code 6, not the 7 minutes typed.
        assertEquals(6, timerType());
        assertTrue(again.binding.customCheck.isSelected());

        again.binding.offRow.performClick();
        assertEquals(0, timerType());
        assertTrue(again.binding.offCheck.isSelected());
    }

    private static void configVersion(int latest) {
        // The JSON carries only "upgrade", so every other config field keeps its default.
        MusicApplication.getInstance().config = new Gson().fromJson("{\"upgrade\":" + latest + "}", FirstEntity.class);
    }

    @Test
    public void updateRowOpensTheStoreOnlyForANewerConfigVersion() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int installed = DeviceUtils.getVersionCode(setting);

        // When the config version equals the installed one, no activity starts and the styleIdA06
        // toast appears.
        configVersion(installed);
        setting.binding.rateItem.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(MusicApplication.getInstance()).getNextStartedActivity());
        assertEquals(setting.getString(StyleIds2.styleIdA06), ShadowToast.getTextOfLatestToast());

        // A version one higher must start an ACTION_VIEW intent whose link ends in this package's
        // store details.
        configVersion(installed + 1);
        setting.binding.rateItem.performClick();
        Intent store = shadowOf(MusicApplication.getInstance()).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=" + setting.getPackageName()));
    }

    @Test
    public void feedbackRowOpensTheFeedbackScreenWithBothInputsOnScreen() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.binding.feedItem.performClick();
        Intent feed = shadowOf(MusicApplication.getInstance()).getNextStartedActivity();
        assertEquals(FeedActivity.class.getName(), feed.getComponent().getClassName());
        // Built from the captured intent, so the screen gets the same extras the settings row
        // sent.
        FeedActivity screen = Robolectric.buildActivity(FeedActivity.class, feed).setup().get();
        assertOnScreen(screen.binding.titleInput);
        assertOnScreen(screen.binding.contentInput);
    }

    @Test
    public void shareRowOpensAChooserWithTheStoreLink() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.binding.aboutItem.performClick();
        // The chooser is read from the activity's shadow, not the application's.
        Intent chooser = shadowOf(setting).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, and that inner intent's text
        // must hold the store link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=" + setting.getPackageName()));
    }
}
