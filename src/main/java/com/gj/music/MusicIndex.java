/*
 * Keeps one process-wide list of local songs and two maps that group them by artist id and by
 * album id. refresh runs scan on an IO thread to read music rows from the media store. On the main
 * thread it then replaces the list and rebuilds both maps through indexEntities, and posts a
 * RefreshEvent. The maps hold raw Lists keyed by id strings and are cleared on each indexing.
 */
package com.gj.music;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.library.musicplay.greendao.MusicEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public class MusicIndex {
    public static MusicIndex instance;

    public final List<MusicEntity> entities = new ArrayList<>();

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static MusicIndex getInstance() {
        if (instance == null) {
            synchronized (MusicIndex.class) {
                if (instance == null) {
                    instance = new MusicIndex();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live list, not a copy, so callers see later reindexing.
     */
    public List<MusicEntity> getEntities() {
        return entities;
    }

    /**
     * Author id string mapped to the list of songs with that id.
     */
    public Map byAuthor = new HashMap();
    public Map byAlbum = new HashMap();


    public void indexEntities(List<MusicEntity> musicEntities) {
        // The list and maps are cleared first, so each call replaces the earlier index rather than
        // adding to it.
        entities.clear();
        entities.addAll(musicEntities);

        byAuthor.clear();
        byAlbum.clear();
        for (MusicEntity entity : musicEntities) {
            String author = entity.getAuthorId();
            // Songs with an empty id stay in entities but join no group. Ids from scan come from
            // String.valueOf on a long and are never empty, so every scanned song is grouped; two
            // songs with artist id "7" end up in one list under "7".
            if (!TextUtils.isEmpty(author)) {
                List authorList = (List) byAuthor.get(author);
                if (null == authorList) {
                    authorList = new ArrayList<MusicEntity>();
                    byAuthor.put(author, authorList);
                }
                authorList.add(entity);

            }
            String albumId = entity.getAlbumId();
            if (!TextUtils.isEmpty(albumId)) {
                List albumList = (List) byAlbum.get(albumId);
                if (null == albumList) {
                    albumList = new ArrayList<MusicEntity>();
                    byAlbum.put(albumId, albumList);
                }
                albumList.add(entity);

            }

        }
    }


    /**
     * Reads the device's music from the media store on the IO scheduler, indexes it, then posts
     * RefreshEvent on the main thread so the local-music list (MusicActivity mode 3) reloads.
     */
    public void refresh(Context context) {
        Observable.fromCallable(() -> scan(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    indexEntities(list);
                    EventBus.getDefault().post(new RefreshEvent());
                }, e -> LogUtil.d("scan failed " + e));
    }

    /**
     * Audio marked as music, newest first. Each song's url (and id) is its content uri, which the
     * player opens and the song lists check.
     */
    public List<MusicEntity> scan(Context context) {
        List<MusicEntity> list = new ArrayList<>();
        Uri base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(base, null,
                MediaStore.Audio.Media.IS_MUSIC + "=?", new String[]{"1"},
                MediaStore.Audio.Media.DATE_ADDED + " DESC");
        // A null cursor yields an empty list, which refresh then indexes, clearing the earlier
        // songs.
        if (cursor == null) return list;
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                // The row id is appended to the base uri, so id 42 gives that uri ending in "/42".
                String uri = ContentUris.withAppendedId(base, id).toString();
                MusicEntity entity = new MusicEntity();
                entity.setId(uri);
                entity.setUrl(uri);
                entity.setIsLocalMusic(true);
                entity.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
                entity.setAuthor(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                entity.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
                // Numeric ids are turned into strings to serve as map keys in indexEntities.
                entity.setAuthorId(String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_ID))));
                entity.setAlbumId(String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID))));
                entity.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
                list.add(entity);
            }
        } finally {
            // The cursor is closed even when a column is missing and getColumnIndexOrThrow throws;
            // refresh's error handler then logs the failure.
            cursor.close();
        }
        return list;
    }
}
