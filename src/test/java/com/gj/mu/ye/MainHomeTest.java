package com.gj.mu.ye;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gj.host.StartApp;
import com.gj.music.MusicApplication;
import com.gj.music.PrefsHelper;
import com.gj.music.ViewIds;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen: the saved playlists and songs are listed, a playlist tap opens its detail and
 * each shortcut opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainHomeTest {
    Application app;
    ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The preferences helper keeps the first SharedPreferences it saw; each test has a new app.
        PrefsHelper.prefs = null;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartApp.startServices(app);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    MainActivity openHome() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The lists are read on the io scheduler and delivered on the main thread.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return controller.get();
    }

    Intent click(MainActivity activity, int viewId) {
        shadowOf(app).clearNextStartedActivities();
        activity.findViewById(viewId).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        return next;
    }

    @Test
    public void savedPlaylistsAndSongsAreListedAndAPlaylistOpensItsDetail() throws Exception {
        SongListEntity list = new SongListEntity();
        list.setName("Evening Mix");
        list.setType("LOCAL");
        MusicApplication.getInstance().getDaoSession().getSongListEntityDao().insert(list);
        MusicEntity song = new MusicEntity();
        song.setId("sa2cityRain");
        song.setTitle("City Rain");
        song.setAuthor("Nora Vale");
        MusicApplication.getInstance().getDaoSession().getMusicEntityDao().insert(song);

        MainActivity activity = openHome();
        RecyclerView playlists = activity.findViewById(ViewIds.relatedRecycler);
        RecyclerView songs = activity.findViewById(ViewIds.listRecycler);
        assertEquals(1, playlists.getAdapter().getItemCount());
        assertEquals(1, songs.getAdapter().getItemCount());

        shadowOf(app).clearNextStartedActivities();
        playlists.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        playlists.layout(0, 0, 1080, playlists.getMeasuredHeight());
        playlists.getChildAt(0).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(SonglistDetailsActivity.class.getName(), detail.getComponent().getClassName());
        Parcelable opened = detail.getParcelableExtra("INTENT_KEY");
        assertEquals("Evening Mix", ((SongListEntity) opened).getName());
    }

    @Test
    public void eachShortcutOpensItsScreen() throws Exception {
        MainActivity activity = openHome();
        assertEquals(SousuoActivity.class.getName(), click(activity, ViewIds.footerLayout).getComponent().getClassName());
        assertEquals(SonglistActivity.class.getName(), click(activity, ViewIds.bottomLayout).getComponent().getClassName());
        assertEquals(SonglistActivity.class.getName(), click(activity, ViewIds.rightFrame).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), click(activity, ViewIds.likeImage).getComponent().getClassName());
        Intent local = click(activity, ViewIds.controlsLayout);
        assertEquals(MusicActivity.class.getName(), local.getComponent().getClassName());
        assertEquals(1, local.getIntExtra("INTENT_KEY", 0));
        assertEquals(2, click(activity, ViewIds.tagLayout).getIntExtra("INTENT_KEY", 0));
        assertEquals(3, click(activity, ViewIds.leftFrame).getIntExtra("INTENT_KEY", 0));
        assertEquals(3, click(activity, ViewIds.actionLayout).getIntExtra("INTENT_KEY", 0));
    }
}
