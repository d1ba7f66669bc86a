/*
 * Opens the home screen under Robolectric after handing the application a config built from JSON,
 * then inspects the windows that appeared over it. Each test sets the config, calls openHome one
 * or more times, and checks the texts it captured, the latest dialog, the next started intent or
 * counters kept in preferences. Every controller built is kept in a shared list so that tearDown
 * can take each one down. setUp resets the preferences helper, grants permissions and starts the
 * services before any screen is built.
 */
package com.gj.mu.ye;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.gj.host.StartApp;
import com.gj.music.DeviceUtils;
import com.gj.music.MusicApplication;
import com.gj.music.PrefsHelper;
import com.google.gson.Gson;
import com.library.musicplay.FirstEntity;
import com.superbtools.free.online.offline.music.player.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen shows at most one notice per launch: the config notice, else the forced update,
 * else the in-app update for a newer version, else the rating popup on the third launch.
 */
@RunWith(RobolectricTestRunner.class)
public class MainNoticeTest {
    Application app;
    /**
     * A new list for each test, since JUnit makes a new instance per test method; openHome appends
     * to it and tearDown walks it.
     */
    final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The preferences helper keeps the first SharedPreferences it saw; each test has a new app.
        PrefsHelper.prefs = null;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The host's part: the manifest's services answer bindService.
        StartApp.startServices(app);
    }

    /** Home screens are closed again, so they leave the (process-wide) event bus. */
    @After
    public void tearDown() {
        for (ActivityController<MainActivity> controller : opened) {
            // These calls run the lifecycle backwards from the resumed state that setup() left.
            controller.pause().stop().destroy();
        }
    }

    void config(String json) {
        // Gson sets only the keys present in the JSON, so "{}" leaves every field of the new
        // FirstEntity untouched.
        MusicApplication.getInstance().onConfigLoaded(new Gson().fromJson(json, FirstEntity.class), 1);
    }

    /**
     * Returns the root view of every window registered with the global window manager: activity
     * decor views as well as dialogs and popups.
     */
    static List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            roots.add(global.getRootView(name));
        }
        return roots;
    }

    /** The windows (dialogs, popups) that opening the home screen put over it, as their texts. */
    List<List<String>> openHome() {
        // Clears the dialog record, so getLatestDialog in a test sees only dialogs shown by this
        // opening.
        ShadowDialog.reset();
        // Screens from earlier calls stay open until tearDown, so their windows are recorded first
        // and skipped below; the rating test opens home four times.
        List<View> before = windows();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(controller);
        // Runs the work the screen posted while starting, so notices shown from posted tasks exist
        // before the windows are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<List<String>> notices = new ArrayList<>();
        for (View root : windows()) {
            if (!before.contains(root) && root != controller.get().getWindow().getDecorView()) {
                List<String> texts = new ArrayList<>();
                collectTexts(root, texts);
                notices.add(texts);
            }
        }
        return notices;
    }

    /** The popup's window answers no findViewById, so its tree is walked. */
    static View find(View view, int id) {
        // Depth-first search in pre-order: the view itself, then each child in turn; returns the
        // first match or null.
        if (view.getId() == id) {
            return view;
        }
        // The instanceof check in the condition ends the loop at once for a leaf view.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void collectTexts(View view, List<String> texts) {
        // Only the view's own visibility is checked, so a visible TextView under a hidden parent
        // is still collected; buttons count because they extend TextView.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void configNoticeComesFirstAndCannotBeDismissed() {
        // Both a notice and a forced update are configured; only the notice may appear.
        config("{\"prompt_type\":1,\"prompt_content\":\"Service notice\",\"mandatory_up\":1,\"mandatory_content\":\"Update now\"}");
        List<List<String>> notices = openHome();
        assertEquals(1, notices.size());
        assertTrue(notices.get(0).toString(), notices.get(0).contains("Service notice"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void forcedUpdateWhenNoNoticeAndItsButtonOpensTheStore() {
        // prompt_type 0 means no notice here, so the forced update shows, and the optional message
        // must not appear with it.
        config("{\"prompt_type\":0,\"mandatory_up\":1,\"mandatory_content\":\"Update now\",\"upgrade_message\":\"Optional\"}");
        List<List<String>> notices = openHome();
        assertEquals(1, notices.size());
        assertTrue(notices.get(0).toString(), notices.get(0).contains("Update now"));
        assertFalse(notices.get(0).contains("Optional"));
        // Empties the started-activity queue, so the next read returns only what the button
        // started.
        shadowOf(app).clearNextStartedActivities();
        for (View root : windows()) {
            // The button is looked for in every window and clicked wherever it is found.
            View ok = find(root, R.id.a1m);
            if (ok != null) {
                ok.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void newerVersionStartsTheInAppUpdateOncePerVersion() {
        // Five above the installed version code, so the config always offers a newer version.
        int latest = DeviceUtils.getVersionCode(app) + 5;
        config("{\"upgrade\":" + latest + "}");
        assertTrue(openHome().isEmpty());
        // The default 1 differs from latest, so a match proves the version was stored.
        assertEquals(latest, PrefsHelper.getInt(app, "UPGRADE_MAIN", 1));
    }

    @Test
    public void ratingPopupOnTheThirdLaunchOnly() {
        config("{}");
        String rate = app.getString(R.string.rate_message);
        // The launch counter is kept in preferences, which persist across these calls: launches
        // one and two show nothing, the third shows the rating text, the fourth nothing.
        assertTrue(openHome().isEmpty());
        assertTrue(openHome().isEmpty());
        List<List<String>> third = openHome();
        assertEquals(1, third.size());
        assertTrue(third.get(0).toString(), third.get(0).contains(rate));
        assertTrue(openHome().isEmpty());
    }

    @Test
    public void noRatingPopupOnceRated() {
        PrefsHelper.put(app, "RATINGGO", Boolean.TRUE);
        // With the counter at 2 the next launch is the third, yet being rated suppresses the popup
        // while the counter still moves to 3.
        PrefsHelper.put(app, "RATINGMAIN_", 2);
        config("{}");
        assertTrue(openHome().isEmpty());
        assertEquals(3, PrefsHelper.getInt(app, "RATINGMAIN_", 0));
    }
}
