package com.gj.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gj.mu.ye.SousuoActivity;
import com.library.musicplay.greendao.HistoryEntity;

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
 * The search screen's rules as the user meets them: an empty query is refused with the tip, a
 * search shows the results and keeps the query in the history, a long press deletes a history row.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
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
        server.stop();
        System.clearProperty(ConfigTask.SERVER_PROPERTY);
    }

    private static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
    }

    @Test
    public void emptyQueryShowsTheTipAndSearchesNothing() {
        SousuoActivity search = Robolectric.buildActivity(SousuoActivity.class).setup().get();
        search.binding.searchInput.setText("");
        search.binding.backImage.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(search.getString(StyleIds2.searchEmptyTip), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, search.binding.contentLayout.getVisibility());
        assertEquals(View.VISIBLE, search.binding.firstList.getVisibility());
    }

    @Test
    public void aSearchIsKeptInTheHistoryAndALongPressDeletesIt() {
        SousuoActivity search = Robolectric.buildActivity(SousuoActivity.class).setup().get();
        search.binding.searchInput.setText("blue");
        search.binding.backImage.performClick();
        settle();
        assertEquals(View.VISIBLE, search.binding.contentLayout.getVisibility());

        SousuoActivity again = Robolectric.buildActivity(SousuoActivity.class).setup().get();
        settle();
        assertEquals("blue", ((HistoryEntity) again.historyAdapter.getItem(0)).getData());
        int rows = again.historyAdapter.getItemCount();
        again.binding.firstList.measure(0, 0);
        again.binding.firstList.layout(0, 0, 1000, 1000);
        again.binding.firstList.getChildAt(0).performLongClick();
        settle();
        assertEquals(rows - 1, again.historyAdapter.getItemCount());
        assertTrue(MusicApplication.getInstance().getStateHolder().getHistory().isEmpty());
    }
}
