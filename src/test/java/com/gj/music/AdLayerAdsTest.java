package com.gj.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.gj.mu.guanggao.NativeView;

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
        assertEquals(Collections.emptyList(), events.log);

        AdManager3.setAdsEnabled(true);
        AdManager3.loadAppOpenAd();
        AdLayerTestSupport.idle();
        assertTrue(AdManager3.hasOpenAd());
        assertEquals(Collections.singletonList("openLoaded:open:true"), events.log);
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
        assertTrue(AdManager3.hasOpenAd());

        AdManager3.setAdsEnabled(true);
        AdManager3.showBanner(null, false);
        AdLayerTestSupport.idle();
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
        assertTrue(events.log.toString(), events.log.contains("rewardClosed:reward:true"));
    }

    @Test
    public void screenOpenLoadsThenShowsAnInterstitial() {
        AdManager3.setAdsEnabled(true);
        AdManager3.loadInterstitialAd(false);       // none loaded: loads one
        AdLayerTestSupport.idle();
        assertTrue(AdManager3.canOpenPlay());
        AdManager3.loadInterstitialAd(false);       // loaded: shows it
        AdLayerTestSupport.idle();
        assertEquals(Arrays.asList("interLoaded:inter", "interShown:inter:true", "interClosed:inter"), events.log);
    }

    @Test
    public void remoteConfigBooleansComeFromTheInAppDefaults() {
        assertEquals(RemoteConfigDefaults.DEFAULTS.get("loading_open"), AdManager3.getConfigBoolean("loading_open"));
        assertEquals(RemoteConfigDefaults.DEFAULTS.get("open_play"), AdManager3.getConfigBoolean("open_play"));
        assertEquals(RemoteConfigDefaults.DEFAULTS.get("play_dialog"), AdManager3.getConfigBoolean("play_dialog"));
    }

    @Test
    public void nativeViewShowsTheLoadedAdOnlyWhenAdsAreOn() {
        NativeView off = new NativeView(activity, null);
        off.show();
        activity.setContentView(off);
        AdLayerTestSupport.idle();
        assertNotEquals(View.VISIBLE, off.findViewById(AdViewIds.nativeAdView).getVisibility());
        assertEquals("", ((TextView) off.findViewById(AdViewIds.headline)).getText().toString());

        AdManager3.setAdsEnabled(true);
        NativeView on = new NativeView(activity, null);
        on.show();
        activity.setContentView(on);
        AdLayerTestSupport.idle();
        assertEquals(View.VISIBLE, on.findViewById(AdViewIds.nativeAdView).getVisibility());
        assertEquals("Ad", ((TextView) on.findViewById(AdViewIds.headline)).getText().toString());
    }
}
