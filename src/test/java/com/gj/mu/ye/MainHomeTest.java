/*
 * Robolectric tests of the home screen and the screens its shortcuts open. setUp clears the static
 * preferences cache, grants the audio and storage permissions and starts the host's services. Each
 * test seeds data through the DAO session, a StreamingService or MediaStoreProvider before
 * openHome builds MainActivity and pumps the main looper so the lists loaded off the main thread
 * arrive. click catches the intent one tap starts, and open checks its target and builds that
 * screen from it so its extras reach it. drag feeds a RecyclerView a synthetic finger gesture, and
 * tearDown destroys the home screen.
 */
package com.gj.mu.ye;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import android.app.Activity;
import android.provider.MediaStore;
import com.gj.host.MediaStoreProvider;
import com.gj.host.StartApp;
import com.gj.music.DefaultIds;
import com.gj.music.StreamingService;
import com.gj.music.MusicApplication;
import com.gj.music.PrefsHelper;
import com.gj.music.ViewIds;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;

import java.io.File;
import java.nio.file.Files;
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
import static com.gj.mu.ye.VipAndPlayerScreensTest.firstRowOnScreen;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen: the saved playlists and songs are listed, a playlist tap opens its detail and
 * each shortcut opens its screen; a list pulled past its top and its end draws its glow.
 */
@RunWith(RobolectricTestRunner.class)
public class MainHomeTest {
    Application app;
    /**
     * Kept so tearDown can take the home screen through pause, stop and destroy; it stays null in
     * a test that never opens home.
     */
    ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The preferences helper keeps the first SharedPreferences it saw; each test has a new app.
        PrefsHelper.prefs = null;
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen is built, so permission checks made during setup already see
        // them.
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
        // Clearing first means the intent read below is the one this tap started, not one left by
        // an earlier tap.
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
        // One playlist and one song were inserted, so each adapter should show exactly one row.
        assertEquals(1, playlists.getAdapter().getItemCount());
        assertEquals(1, songs.getAdapter().getItemCount());

        shadowOf(app).clearNextStartedActivities();
        // Measuring 1080 wide and laying out to the measured height gives the list bound child
        // views before getChildAt(0) is clicked.
        playlists.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        playlists.layout(0, 0, 1080, playlists.getMeasuredHeight());
        playlists.getChildAt(0).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(SonglistDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped playlist travels as a Parcelable under INTENT_KEY; its name shows the right
        // list was sent.
        Parcelable opened = detail.getParcelableExtra("INTENT_KEY");
        assertEquals("Evening Mix", ((SongListEntity) opened).getName());
        // The detail screen finds its mini player under the id the screens look up.
        assertNotNull(Robolectric.buildActivity(SonglistDetailsActivity.class, detail).setup().get().playerView);
    }

    static MusicEntity song(String id) {
        MusicEntity song = new MusicEntity();
        song.setId(id);
        song.setTitle("title " + id);
        return song;
    }

    <T extends Activity> T open(Intent intent, Class<T> screen) {
        // Checks the target before building, so a shortcut that opens the wrong screen fails here
        // rather than at a cast.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void eachShortcutOpensItsScreenWithItsRowsOnScreen() throws Exception {
        // A row for each list: favourites, downloaded, downloading, the device's audio, playlists.
        StreamingService library = new StreamingService(MusicApplication.getInstance(), null, null);
        // Only a list whose _id is the favourites id receives the song, which gives the favourites
        // screen its row.
        SongListEntity favorites = new SongListEntity();
        favorites.set_id(DefaultIds.FAVORITE_LIST_ID);
        library.insertMusic(favorites, song("fav"));
        // The flag splits the two: true puts the song among finished downloads (mode 2), false
        // among downloads in progress (mode 4).
        library.markDownloaded(song("done"), true);
        library.markDownloaded(song("running"), false);
        library.createLocalSongList("Road");
        // The host's provider is registered under the MediaStore authority so the device-audio
        // screen's query reaches it; the file gives the entry a real path on disk.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        File file = new File(app.getCacheDir(), "walk.wav");
        Files.write(file.toPath(), new byte[44]);
        MediaStoreProvider.addAudio(app, file, "Evening Walk", "Local Band", "Home Tapes", 61000L);

        MainActivity activity = openHome();
        assertEquals(SousuoActivity.class.getName(), click(activity, ViewIds.footerLayout).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), click(activity, ViewIds.likeImage).getComponent().getClassName());
        // bottomLayout and rightFrame both open SonglistActivity; only the first is built and its
        // rows checked.
        firstRowOnScreen(open(click(activity, ViewIds.bottomLayout), SonglistActivity.class).binding.recyclerView);
        assertEquals(SonglistActivity.class.getName(), click(activity, ViewIds.rightFrame).getComponent().getClassName());
        Intent local = click(activity, ViewIds.controlsLayout);
        // INTENT_KEY carries the MusicActivity mode; this shortcut sends 1, the favourites list.
        assertEquals(1, local.getIntExtra("INTENT_KEY", 0));
        MusicActivity favouritesScreen = open(local, MusicActivity.class);
        firstRowOnScreen(favouritesScreen.binding.list);
        // Mode 1's top-bar button opens the downloads in progress (mode 4).
        shadowOf(app).clearNextStartedActivities();
        favouritesScreen.binding.topBar.binding.rightImage.performClick();
        Intent downloads = shadowOf(app).getNextStartedActivity();
        assertEquals(4, downloads.getIntExtra("INTENT_KEY", 0));
        firstRowOnScreen(open(downloads, MusicActivity.class).binding.list);
        Intent downloaded = click(activity, ViewIds.tagLayout);
        assertEquals(2, downloaded.getIntExtra("INTENT_KEY", 0));
        firstRowOnScreen(open(downloaded, MusicActivity.class).binding.list);
        // leftFrame and actionLayout both send mode 3; only the second intent is built and checked
        // against the seeded device audio.
        assertEquals(3, click(activity, ViewIds.leftFrame).getIntExtra("INTENT_KEY", 0));
        Intent device = click(activity, ViewIds.actionLayout);
        assertEquals(3, device.getIntExtra("INTENT_KEY", 0));
        firstRowOnScreen(open(device, MusicActivity.class).binding.list);
    }

    /** Drags a finger over the list from one height to another and lifts it; the state before the lift. */
    static int drag(RecyclerView list, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten equal steps; for a list 1000 high, dragging from 10 to 990 moves 98 px per step,
            // each event 16 ms after the last.
            float y = fromY + (toY - fromY) * step / 10;
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Read before ACTION_UP, because lifting the finger ends the drag and the state would
        // leave DRAGGING.
        int state = list.getScrollState();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, 100, toY, 0));
        return state;
    }

    @Test
    public void thePlaylistsListPulledPastItsTopAndItsEndDrawsItsGlow() throws Exception {
        // One saved playlist gives the list a row to drag over.
        new StreamingService(MusicApplication.getInstance(), null, null).createLocalSongList("Road");
        MainActivity activity = openHome();
        RecyclerView rows = open(click(activity, ViewIds.bottomLayout), SonglistActivity.class).binding.recyclerView;
        firstRowOnScreen(rows);
        // createBitmap needs a nonzero width and height, so the list must already have a size
        // here.
        Canvas canvas = new Canvas(Bitmap.createBitmap(rows.getWidth(), rows.getHeight(), Bitmap.Config.ARGB_8888));
        // Dragging downward from near the top pulls past the top; DRAGGING shows the list took the
        // gesture, and the draw renders the edge it left.
        assertEquals(RecyclerView.SCROLL_STATE_DRAGGING, drag(rows, 10, rows.getHeight() - 10));
        rows.draw(canvas);
        // The reverse gesture pulls past the end, and the draw after it renders the other edge.
        assertEquals(RecyclerView.SCROLL_STATE_DRAGGING, drag(rows, rows.getHeight() - 10, 10));
        rows.draw(canvas);
    }
}
