/*
 * Runs the rating popup over a fully set-up home activity under Robolectric. Each test builds the
 * activity, shows the popup, waits for the star intro to end, then sets a rating or cancels. It
 * then checks the stored RATINGGO flag, the started intent and the latest toast. setUp clears the
 * cached preferences and starts the app's services before any activity exists, and tearDown takes
 * the activity through pause, stop and destroy.
 */
package com.gj.mu.ye.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.gj.host.StartApp;
import com.gj.music.PrefsHelper;
import com.gj.mu.ye.MainActivity;
import com.superbtools.free.online.offline.music.player.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The rating prompt (GoodPopup, which the home screen, the player and the action sheet show instead of
 * the former RatingDialog): confirming stores RATINGGO; five stars open the store page, fewer show the
 * thank-you message and open nothing; cancel stores nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodPopupTest {
    Application app;
    ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The preferences helper keeps the first SharedPreferences it saw; each test has a new app.
        PrefsHelper.prefs = null;
        app = RuntimeEnvironment.getApplication();
        // Grants the media-read and external-storage permissions to the test application before
        // services start, so code that checks them finds them granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartApp.startServices(app);
    }

    @After
    public void tearDown() {
        // JUnit makes a new instance for each test, so controller is still null if shownPopup
        // never assigned it, for example when building the activity threw.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Returns a popup that is ready for taps, with the started-activity queue emptied, so any
     * intent read afterwards came from the click.
     */
    GoodPopup shownPopup() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        GoodPopup popup = new GoodPopup(controller.get());
        popup.showPopupWindow();
        shadowOf(Looper.getMainLooper()).idle();
        // The stars play a short intro on their own thread; taps are ignored until it ends.
        for (int i = 0; i < 60 && popup.mStarView.getIsAnimator(); i++) {
            // Polls every 50 ms for at most 60 rounds, about 3 seconds, then carries on even if
            // the intro is still running.
            Thread.sleep(50);
        }
        // Runs any main-thread work that the end of the intro posted.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the intents started while the home screen was set up, so they are not mistaken for
        // the store intent.
        shadowOf(app).clearNextStartedActivities();
        return popup;
    }

    @Test
    public void fiveStarsStoreRatingGoAndOpenTheStore() throws Exception {
        GoodPopup popup = shownPopup();
        popup.mStarView.setRating(5);
        // In these tests, clicking a1m is the confirm action.
        popup.getContentView().findViewById(R.id.a1m).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The default of false makes a missing key fail the check.
        assertTrue(PrefsHelper.getBoolean(app, "RATINGGO", false));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The data string is passed as the failure message, so a wrong store URL shows up in the
        // report.
        assertTrue(store.getDataString(), store.getDataString().contains(app.getPackageName()));
    }

    @Test
    public void fewerStarsStoreRatingGoAndThank() throws Exception {
        GoodPopup popup = shownPopup();
        popup.mStarView.setRating(3);
        popup.getContentView().findViewById(R.id.a1m).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PrefsHelper.getBoolean(app, "RATINGGO", false));
        assertEquals(app.getString(R.string.good_toast), ShadowToast.getTextOfLatestToast());
        // The queue was emptied in shownPopup, so null here means the click started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void cancelStoresNothing() throws Exception {
        GoodPopup popup = shownPopup();
        // In these tests, clicking a17 is the cancel action.
        popup.getContentView().findViewById(R.id.a17).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(PrefsHelper.getBoolean(app, "RATINGGO", false));
        assertFalse(popup.isShowing());
    }
}
