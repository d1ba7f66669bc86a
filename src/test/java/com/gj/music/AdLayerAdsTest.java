/*
 * Checks the gatekeeping in AdManager3 by recording every AdCallback event in a log and asserting
 * its contents after each step. Each test starts from freshly reset singletons with ads disabled.
 * The app-open ad is driven through loadAppOpenAd, hasOpenAd and showBanner, and it reports
 * through the banner callbacks as openLoaded and openClosed entries.
 */
package com.gj.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/** Rules of the ad layer (AdManager3 over AdsBridge / AdManager2 and the ad stand-ins). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AdLayerAdsTest {
    private final AdLayerTestSupport.Events events = new AdLayerTestSupport.Events();
    private Activity activity;

    @Before
    public void setUp() {
        AdLayerTestSupport.resetAndInit();
        // The listener is added after the reset, so the log holds only this test's events.
        AdsBridge.addAdListener(events);
        // the screen the ads are shown over (AdManager2 tracks the current activity)
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void adsStayOffUntilEnabled() {
        AdManager3.loadAppOpenAd();
        AdManager3.preloadReward();
        AdLayerTestSupport.idle();
        assertFalse(AdManager3.hasOpenAd());
        // The exact-list comparison also shows that preloadReward added no entry while ads were
        // off.
        assertEquals(Collections.singletonList("openLoaded:open:false"), events.log);

        AdManager3.setAdsEnabled(true);
        AdManager3.loadAppOpenAd();
        AdLayerTestSupport.idle();
        assertTrue(AdManager3.hasOpenAd());
        // Enabling ads emitted nothing by itself; only the second load added an entry, and this
        // time it succeeded.
        assertEquals(Arrays.asList("openLoaded:open:false", "openLoaded:open:true"), events.log);
    }

    @Test
    public void appOpenIsShownOnlyWhenLoadedAndEnabled() {
        AdManager3.setAdsEnabled(true);
        AdManager3.showBanner(null, false);          // nothing loaded yet
        AdLayerTestSupport.idle();
        assertFalse(events.log.contains("openClosed:open"));

        AdManager3.loadAppOpenAd();
        AdLayerTestSupport.idle();
        AdManager3.setAdsEnabled(false);
        AdManager3.showBanner(null, false);          // loaded, but ads switched off
        AdLayerTestSupport.idle();
        assertFalse(events.log.contains("openClosed:open"));
        // Switching ads off kept the loaded ad in place.
        assertTrue(AdManager3.hasOpenAd());

        AdManager3.setAdsEnabled(true);
        AdManager3.showBanner(null, false);
        AdLayerTestSupport.idle();
        // Within one idle the ad was both shown and closed, so openClosed is already in the log.
        assertTrue(events.log.contains("openClosed:open"));
        assertFalse(AdManager3.hasOpenAd());         // one show per load
    }

    @Test
    public void rewardedAdReportsTheRewardThroughTheCallback() {
        AdManager3.setAdsEnabled(true);
        AdManager3.preloadReward();
        AdLayerTestSupport.idle();
        AdManager3.showRewardAd();
        AdLayerTestSupport.idle();
        // The trailing true is the rewarded flag; the log is passed as the message so a failure
        // shows what did arrive.
        assertTrue(events.log.toString(), events.log.contains("rewardClosed:reward:true"));
    }

}
