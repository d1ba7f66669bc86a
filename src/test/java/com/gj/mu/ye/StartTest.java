package com.gj.mu.ye;

import android.app.Activity;
import android.view.View;

import com.gj.host.StartApp;
import com.gj.music.PrefsHelper;
import com.gj.music.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The user starts the app: splash (permissions allowed), config, then the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startReachesTheHomeScreen() throws Exception {
        // The preferences helper keeps the first SharedPreferences it saw; each test has a new app.
        PrefsHelper.prefs = null;
        Activity shown = StartApp.launch(true, 15000);

        assertEquals(MainActivity.class, shown.getClass());
        View playlists = shown.findViewById(ViewIds.relatedRecycler);
        assertNotNull(playlists);
        assertEquals(View.VISIBLE, playlists.getVisibility());
    }
}
