package com.gj.mu.mutils.lrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gj.music.LrcUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The full player's lyric view: LRC lines follow the play position, and a tap on a line asks the
 * player to seek to that line (PlayActivity's OnPlayClickListener calls musicBinder.seekTo).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaybackLrcViewTest {
    static final String LRC = "[ti:Song]\n[ar:Artist]\n[00:01.00]first line\n[00:03.50]second line\n"
            + "[00:06.00][00:10.00]chorus\n[00:08.25]bridge\n";

    private LrcView layout(LrcView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 600);
        return view;
    }

    private void tap(View view, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200, y, 0));
    }

    @Test
    public void highlightedLineFollowsThePosition() {
        LrcView view = layout(new LrcView(RuntimeEnvironment.getApplication()));
        view.loadLrc(LRC, 0);
        assertEquals(-1, view.getCurrentLine());
        assertEquals("", view.getCurrentLineText());

        view.updateTime(1000);
        assertEquals("first line", view.getCurrentLineText());
        view.updateTime(3499);
        assertEquals("first line", view.getCurrentLineText());
        view.updateTime(3500);
        assertEquals("second line", view.getCurrentLineText());
        view.updateTime(9000);
        assertEquals("bridge", view.getCurrentLineText());
        // A line with two time tags shows at both times.
        view.updateTime(10000);
        assertEquals("chorus", view.getCurrentLineText());
        // Seeking back moves the highlight back.
        view.updateTime(6500);
        assertEquals("chorus", view.getCurrentLineText());
        assertEquals(2, view.getCurrentLine());

        // Loading at a position highlights at once; "" clears the lines.
        view.loadLrc(LRC, 4000);
        assertEquals("second line", view.getCurrentLineText());
        view.loadLrc("", 4000);
        assertEquals(-1, view.getCurrentLine());
        assertTrue(!view.hasLrc());
    }

    @Test
    public void tapOnALineSeeksToIt() {
        List<Long> seeks = new ArrayList<>();
        List<String> lrcClicks = new ArrayList<>();
        LrcView view = layout(new LrcView(RuntimeEnvironment.getApplication()));
        view.setCanSeek(false);
        view.setOnPlayClickListener(new LrcView.OnPlayClickListener() {
            @Override
            public boolean onPlayClick(long time) {
                seeks.add(time);
                return true;
            }

            @Override
            public void onLrcClick() {
                lrcClicks.add("click");
            }
        });
        // No lines yet: a tap is a plain click on the lyric area.
        tap(view, 300);
        assertEquals(1, lrcClicks.size());
        assertTrue(seeks.isEmpty());

        view.loadLrc(LRC, 1000);
        // The current line ("first line", index 0) is drawn in the middle; the next one a line below.
        tap(view, 300 + view.lineHeight);
        assertEquals(Long.valueOf(3500), seeks.get(0));
        assertEquals("second line", view.getCurrentLineText());
        // Two lines below "second line": the bridge at 8.25 s (lines are in time order).
        tap(view, 300 + 2 * view.lineHeight);
        assertEquals(Long.valueOf(8250), seeks.get(1));
        assertEquals("bridge", view.getCurrentLineText());
        // One line above: the chorus at 6 s.
        tap(view, 300 - view.lineHeight);
        assertEquals(Long.valueOf(6000), seeks.get(2));
        assertEquals("chorus", view.getCurrentLineText());
    }

    @Test
    public void lockScreenLineIsTheLineAtThePosition() {
        List lines = com.gj.music.LrcParser.parse(LRC);
        assertEquals(5, lines.size());
        assertEquals("", LrcUtils.getLineAt(lines, 500));
        assertEquals("second line", LrcUtils.getLineAt(lines, 5999));
        assertEquals("chorus", LrcUtils.getLineAt(lines, 60000));
    }
}
