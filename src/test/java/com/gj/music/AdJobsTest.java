package com.gj.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gj.host.StartApp;
import com.gj.mu.guanggao.NativeView;
import com.gj.mu.ss.App;
import com.gj.mu.ye.LoadingActivity;
import com.gj.mu.ye.MainActivity;
import com.gj.mu.ye.MusicActivity;
import com.gj.mu.ye.SettingActivity;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.library.musicplay.greendao.MusicEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import standin.StandInServer;

/**
 * The app-open ad as the app runs it: the config fetch is followed by the backend's ad check
 * (stand-in server, setting "adcheck"); answered 0, the splash shows the app-open ad (remote config
 * "loading_open" on) and goes home when it is dismissed, and coming back to the app after more
 * than ad_open_time seconds shows it again, the home screen shows its native ad, opening a screen
 * loads an interstitial and going back shows it, and the pay dialog's rewarded ad adds the
 * config's downloads; answered 1, nothing shows. The home screen asks for consent and shows the
 * form only while consent is required; the ad and download jobs log their analytics events.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    /** ad_open_time of the stand-in config in these tests, in seconds. */
    static final int AD_OPEN_TIME = 2;

    private final AdLayerTestSupport.Events events = new AdLayerTestSupport.Events();
    private StandInServer server;
    private App app;

    @Before
    public void setUp() throws Exception {
        // The preferences helper keeps the first SharedPreferences it saw; each test has a new app.
        PrefsHelper.prefs = null;
        app = (App) RuntimeEnvironment.getApplication();
        // The config fetch the app started at creation went to the default address; this test runs
        // its own against its own stand-in.
        app.getDisposable().configTask.dispose();
        StartApp.startServices(app);
        // The ad singletons are static and outlive an earlier test's app.
        AdLayerTestSupport.resetAndInit();
        AdsBridge.addAdListener(events);
        server = StandInServer.start(0);
        server.setSetting("config.ad_open_time", String.valueOf(AD_OPEN_TIME));
        System.setProperty(ConfigTask.SERVER_PROPERTY, server.baseUrl());
    }

    @After
    public void tearDown() {
        AdsBridge.removeAdListener(events);
        RxJavaPlugins.reset();
        server.stop();
        System.clearProperty(ConfigTask.SERVER_PROPERTY);
    }

    /** The app's start chain: config fetch (App.initPlayer), then the ad check it is followed by. */
    private void loadConfigWithAdCheck(String answer) throws Exception {
        server.setSetting("adcheck", answer);
        app.initPlayer();
        waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("/api/adcheck")), 10000);
        // The answer reaches the app on the main thread.
        waitFor(() -> AdManager3.adsEnabled, 1000);
    }

    @Test
    public void splashShowsTheAppOpenAdAndGoesHomeWhenItIsDismissed() throws Exception {
        loadConfigWithAdCheck("0");
        assertTrue("ad check 0 did not switch the ads on", AdManager3.adsEnabled);
        assertTrue(AdManager3.getConfigBoolean("loading_open"));

        LoadingActivity splash = openSplash();
        waitFor(() -> events.log.contains("openClosed:open"), 3000);

        assertTrue(events.log.toString(), events.log.contains("openLoaded:open:true"));
        assertTrue("the splash did not show the app-open ad", events.log.contains("openClosed:open"));
        // The ad's dismissal (not the 4-second fallback) took the splash home.
        assertTrue(splash.loadSucceeded);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the splash did not go home", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Through the process lifecycle that the manifest's startup provider sets up. It and
     * androidx.startup are process-wide singletons that an earlier test's app would keep, so this
     * test has a sandbox of its own (a config no other test uses).
     */
    @Test
    @Config(instrumentedPackages = "androidx.lifecycle")
    public void returningAfterAdOpenTimeShowsTheAppOpenAdAndSoonerDoesNot() throws Exception {
        loadConfigWithAdCheck("0");
        assertEquals(AD_OPEN_TIME, app.getConfig().getAd_open_time());
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();

        // Away for less than ad_open_time.
        leaveAndReturn(screen, 0);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("=====onStart=")));
        assertFalse("returning sooner showed the ad: " + events.log, events.log.contains("openClosed:open"));

        // Away for longer than ad_open_time.
        leaveAndReturn(screen, AD_OPEN_TIME * 1000L + 300);
        assertTrue("returning later did not show the ad: " + events.log, events.log.contains("openClosed:open"));
        assertFalse(screen.get().isFinishing());
    }

    @Test
    public void homeScreenShowsTheNativeAd() throws Exception {
        loadConfigWithAdCheck("0");
        NativeView nativeView = openHome().binding.nativeAdView;

        assertEquals(View.VISIBLE, nativeView.findViewById(AdViewIds.nativeAdView).getVisibility());
        assertEquals(View.GONE, nativeView.findViewById(AdViewIds.placeholder).getVisibility());
        assertEquals("Ad", ((TextView) nativeView.findViewById(AdViewIds.headline)).getText().toString());
    }

    @Test
    public void openingAScreenFromHomeLoadsAnInterstitialAndGoingBackShowsIt() throws Exception {
        loadConfigWithAdCheck("0");
        SettingActivity settings = openSettingsFromHome(openHome());
        assertTrue(events.log.toString(), events.log.contains("interLoaded:inter"));
        assertFalse(events.log.toString(), events.log.contains("interShown:inter:true"));

        // The AdMob manager logs the load to analytics.
        assertLogged("ad_full", "加载");

        settings.onBackPressed();
        idle();
        assertTrue(events.log.toString(), events.log.contains("interShown:inter:true"));
        assertTrue(events.log.toString(), events.log.contains("interClosed:inter"));
        assertLogged("展示大屏", "展示成功");
    }

    @Test
    public void rewardedAdFromThePayDialogAddsTheConfiguredDownloads() throws Exception {
        loadConfigWithAdCheck("0");
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ShadowStatFs.registerStats(DefaultIds.DOWNLOAD_DIR, 100000, 100000, 100000);
        MusicActivity list = Robolectric.buildActivity(MusicActivity.class,
                new Intent(app, MusicActivity.class).putExtra("INTENT_KEY", 1)).setup().get();
        idle();
        SongActionPanel panel = new SongActionPanel(list);

        // The last free download: the download service preloads the rewarded ad.
        PrefsHelper.putInt(app, "DOWNLOAD_COUNT", 1);
        panel.startDownload(song("d1"));
        idle();
        assertTrue(events.log.toString(), events.log.contains("rewardLoaded:reward"));
        assertLogged("下载", "下载一次");

        ShadowDialog.reset();
        panel.startDownload(song("d2"));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayDialog);
        dialog.findViewById(ViewIds.adButton).performClick();
        idle();

        assertTrue(events.log.toString(), events.log.contains("rewardClosed:reward:true"));
        // reward_time 5 (stand-in config), one of them used by the pending download.
        assertEquals(app.getConfig().getRewardDownloadCount() - 1, PrefsHelper.getInt(app, "DOWNLOAD_COUNT", 20));
    }

    @Test
    public void adCheckAnsweringOneShowsNoNativeAdAndNoInterstitial() throws Exception {
        loadConfigWithAdCheck("1");
        MainActivity home = openHome();
        NativeView nativeView = home.binding.nativeAdView;
        // No ad is rendered (the container keeps its grey loading frame after the failed load).
        assertNotEquals(View.VISIBLE, nativeView.findViewById(AdViewIds.nativeAdView).getVisibility());
        assertEquals("", ((TextView) nativeView.findViewById(AdViewIds.headline)).getText().toString());
        assertFalse(events.log.toString(), events.log.contains("nativeLoaded:native:true"));

        openSettingsFromHome(home).onBackPressed();
        idle();
        assertFalse(events.log.toString(), events.log.stream().anyMatch(e -> e.startsWith("inter")));
    }

    @Test
    @Config(shadows = ConsentPlatform.class, instrumentedPackages = "com.google.android.ump")
    public void homeScreenShowsTheConsentFormOnlyWhileConsentIsRequired() throws Exception {
        loadConfigWithAdCheck("0");
        // The platform has a form and consent is still required (ConsentStatus.REQUIRED, 2).
        ConsentPlatform.status = 2;
        MainActivity home = openHome();
        assertEquals("the consent form was not shown on home", 1, ConsentPlatform.shownOn.size());
        assertSame(home, ConsentPlatform.shownOn.get(0));

        // Consent obtained (3): the form is loaded but not shown.
        ConsentPlatform.shownOn.clear();
        ConsentPlatform.status = 3;
        openHome();
        assertTrue(ConsentPlatform.shownOn.isEmpty());
    }

    /**
     * The consent platform of a user in a consent region: a form is available, and showing it
     * records the screen and dismisses it. ConsentInformation.status is what the update answered.
     */
    @Implements(UserMessagingPlatform.class)
    public static class ConsentPlatform {
        static int status;
        static final List<Activity> shownOn = new ArrayList<>();

        private static final ConsentInformation INFORMATION = new ConsentInformation() {
            @Override public int getConsentStatus() { return status; }
            @Override public boolean isConsentFormAvailable() { return true; }
            @Override public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                    OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
                success.onConsentInfoUpdateSuccess();
            }
        };

        @Implementation
        protected static ConsentInformation getConsentInformation(Context context) {
            return INFORMATION;
        }

        @Implementation
        protected static void loadConsentForm(Context context, UserMessagingPlatform.OnConsentFormLoadSuccessListener success,
                                              UserMessagingPlatform.OnConsentFormLoadFailureListener failure) {
            success.onConsentFormLoadSuccess((activity, dismissed) -> {
                shownOn.add(activity);
                dismissed.onConsentFormDismissed(null);
            });
        }
    }

    /** The analytics stand-in writes each event to the log as "name Bundle[{action=label}]". */
    private static void assertLogged(String name, String label) {
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) logged.add(item.msg);
        assertTrue(name + "/" + label + " not in " + logged,
                logged.stream().anyMatch(m -> m.startsWith(name + " ") && m.contains("action=" + label + "}")));
    }

    private MainActivity openHome() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(25);
        }
        return home;
    }

    /** The home screen's settings shortcut, and the screen it starts. */
    private SettingActivity openSettingsFromHome(MainActivity home) {
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(ViewIds.likeImage).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        idle();
        return settings;
    }

    private static MusicEntity song(String id) {
        MusicEntity music = new MusicEntity();
        music.setId(id);
        music.setTitle("title " + id);
        music.setUrl("http://127.0.0.1:1/audio/" + id + ".wav");
        return music;
    }

    private LoadingActivity openSplash() throws Exception {
        // The user allows the location permission the splash asks for.
        StartApp.grantRequestedPermissions(app);
        return Robolectric.buildActivity(LoadingActivity.class).setup().get();
    }

    /** The user leaves the screen for the launcher, the clock moves on, and the user comes back. */
    private void leaveAndReturn(ActivityController<Activity> screen, long awayMillis) throws InterruptedException {
        screen.pause().stop();
        // The process lifecycle reports the app stopped after its 700 ms grace.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(awayMillis);
        ShadowSystemClock.advanceBy(Duration.ofMillis(awayMillis));
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(millis);
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(20);
            idle();
        }
    }
}
