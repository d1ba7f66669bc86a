/*
 * Checks the config fetch and the start sequence of the network component against a local server
 * that NetTestSupport starts and stops around each test. fetchConfig is read with a blocking call,
 * while start works asynchronously. waitFor therefore polls until configTask is disposed, idling
 * the main looper as it goes. The application's config, state holder and helper are then compared
 * with what the component built.
 */
package com.gj.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.library.musicplay.FirstEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/** The config chain of App.initPlayer: ciy.start fetches FirstEntity from the stand-in and hands it to the application. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MusicApplication.class)
public class NetConfigTest {
    NetTestSupport net;

    @Before
    public void setUp() throws Exception {
        net = NetTestSupport.start();
    }

    @After
    public void tearDown() {
        net.stop();
    }

    @Test
    public void configFetchParsesTheSettingsIntoFirstEntity() {
        FirstEntity config = net.component.fetchConfig(net.app).blockingFirst();
        assertEquals(0, config.getH5Switch());
        assertEquals(1, config.getH5iSwitch());
        assertEquals(15, config.getAd_open_time());
        assertEquals(1, config.getTabCount());
        assertEquals("SID", config.getCookieNames().get(0));
        assertEquals("Enjoying the music? Rate us!", config.getRatingMessage());
    }

    @Test
    public void startHandsTheConfigToTheApplication() throws Exception {
        // Overrides one server setting, so the fetched config can be told apart from the default.
        net.server.setSetting("config.ad_open_time", "33");
        net.component.start(net.app);
        waitFor(() -> net.component.configTask.isDisposed());
        assertEquals(33, net.app.getConfig().getAd_open_time());
        // assertSame checks that the application holds the component's own instances.
        assertSame(net.component.getStreamingService(), net.app.getStateHolder());
        assertSame(net.component.getOnlineMusicApi(), net.app.helper);
        // The config's pre-data values are kept for the music API requests.
        assertEquals("standin", PrefsHelper.getString(net.app, "pre_data_5", ""));
    }

    @Test
    public void startWithoutServerKeepsTheDefaultConfig() throws Exception {
        // With the server down, start must still finish, with the task disposed, and leave the
        // application's existing config object in place.
        net.server.stop();
        FirstEntity before = net.app.getConfig();
        net.component.start(net.app);
        waitFor(() -> net.component.configTask.isDisposed());
        assertSame(before, net.app.getConfig());
    }

    /**
     * Polls every 20 ms for up to 10 seconds, idling the main looper each round so posted work can
     * run. It fails with "timed out" if the condition is still false at the end.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
