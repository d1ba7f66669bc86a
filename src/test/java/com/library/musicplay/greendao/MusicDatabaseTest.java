/*
 * Writes one MusicEntity through one DAO session and reads it back through a second session, both
 * by the row id that insert returned and by a query on the Id property. Each field must survive
 * the database round trip, including the play-count map and its key order.
 */
package com.library.musicplay.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The app's database opened the way the app opens it (DaoMaster.newDevSession, "music.db"),
 * written and read through the app's own DAO classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicDatabaseTest {

    /**
     * Each call builds a new session over the same named database, so two sessions share rows but
     * not cached entities.
     */
    private DaoSession openSession() {
        return DaoMaster.newDevSession(RuntimeEnvironment.getApplication(), "music.db");
    }

    @Test
    public void musicEntityWrittenIsReadBackFromTheDatabase() {
        DaoSession session = openSession();
        MusicEntity music = new MusicEntity();
        music.setId("vid-42");
        music.setTitle("Song title");
        music.setAuthor("Some artist");
        music.setUrl("http://127.0.0.1/a.wav");
        music.setDuration(215000L);
        music.setIsDownloadSuccess(true);
        music.setIs_mv(1);
        music.setFenshu(1.4d);
        // Insertion order matters: the key order is checked as a string below, which a plain
        // HashMap would not fix.
        LinkedHashMap<String, Integer> days = new LinkedHashMap<>();
        days.put("2026_350", 3);
        days.put("2026_351", 1);
        music.setDaysPlayCount(days);
        // insert returns the generated row id, which load uses below; the string id set above is a
        // separate column.
        long rowId = session.getMusicEntityDao().insert(music);

        // A fresh session has an empty identity scope, so the row is read from the database.
        DaoSession other = openSession();
        MusicEntity read = other.getMusicEntityDao().load(rowId);
        assertNotNull(read);
        // A different instance shows the entity was rebuilt from the row and is not the inserted
        // object.
        assertNotSame(music, read);
        assertEquals("vid-42", read.getId());
        assertEquals("Song title", read.getTitle());
        assertEquals("Some artist", read.getAuthor());
        assertEquals("http://127.0.0.1/a.wav", read.getUrl());
        assertEquals(215000L, read.getDuration());
        assertTrue(read.getIsDownloadSuccess());
        assertEquals(1, read.getIs_mv());
        // A zero delta requires the exact double back.
        assertEquals(1.4d, read.getFenshu(), 0d);
        assertEquals(days, read.getDaysPlayCount());
        assertEquals("[2026_350, 2026_351]", read.getDaysPlayCount().keySet().toString());

        // Exactly one row matches the string id, and its _id equals rowId, tying the two keys
        // together.
        List<MusicEntity> byId = other.getMusicEntityDao().queryBuilder()
                .where(MusicEntityDao.Properties.Id.eq("vid-42")).list();
        assertEquals(1, byId.size());
        assertEquals(Long.valueOf(rowId), byId.get(0).get_id());
    }
}
