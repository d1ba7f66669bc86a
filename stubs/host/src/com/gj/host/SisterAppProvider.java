// Stand-in for the sister app's file provider (authority "<sister package>.fileProvider2"), which
// is another program on a real device. It keeps a small music library of its own (a few songs and
// two playlists, in the same table layout) and serves it the way MainActivity's one-time import
// (MusicLibraryRepository.importFromProvider) reads it: getType(content://<authority>/<name>/<caller>)
// answers the URI of the file to open, openFile serves that file. Names: db_1 = the database,
// db_2..db_4 = its -shm/-wal/-journal companions (absent here), anything else = a downloaded song.
// Its songs carry their link and cover as the sister app keeps them: the stand-in server's audio and
// cover addresses (the app's one server setting, ConfigTask.serverBaseUrl()).
package com.gj.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public class SisterAppProvider extends ContentProvider {
    public static final String PACKAGE = "com.gj.sister.music";
    public static final String AUTHORITY = PACKAGE + ".fileProvider2";

    /** id, title, artist, album, duration (ms) of the songs in the sister app's library (songs the music API knows). */
    public static final Object[][] SONGS = {
            {"sa1blueSky0", "Blue Sky Morning", "Nora Vale", "Open Windows", 42000L},
            {"sa2cityRain", "City Rain", "Nora Vale", "Open Windows", 38000L},
            {"sa3paperBoa", "Paper Boats", "The Lanterns", "Harbour Lights", 45000L},
            {"sa5slowDanc", "Slow Dance Kitchen", "Milo Reed", "Sunday Tapes", 36000L},
    };
    /** list row id, name, songs (indexes into SONGS). Row ids start above the app's fixed lists. */
    public static final Object[][] LISTS = {
            {101L, "Sister Favourites", new int[]{0, 2}},
            {102L, "Road Trip", new int[]{1, 2, 3}},
    };

    @Override
    public boolean onCreate() {
        return true;
    }

    public File databaseFile() {
        File file = new File(getContext().getCacheDir(), "sister/music.db");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
            String server = com.gj.music.ConfigTask.serverBaseUrl().toString();
            try {
                db.execSQL("CREATE TABLE MUSIC_ENTITY (_id INTEGER PRIMARY KEY, ID TEXT, TITLE TEXT, AUTHOR TEXT, ALBUM TEXT, URL TEXT, PIC TEXT,"
                        + " DURATION INTEGER NOT NULL, IS_LOCAL_MUSIC INTEGER NOT NULL, IS_DOWNLOAD INTEGER NOT NULL,"
                        + " IS_DOWNLOAD_SUCCESS INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE SONG_LIST_ENTITY (_id INTEGER PRIMARY KEY, NAME TEXT, TYPE TEXT, SORT INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE JOIN_MUSIC_LIST (_id INTEGER PRIMARY KEY, L_ID INTEGER, M_ID INTEGER, SORT INTEGER NOT NULL)");
                for (int i = 0; i < SONGS.length; i++) {
                    ContentValues values = new ContentValues();
                    values.put("_id", 1001L + i);
                    values.put("ID", (String) SONGS[i][0]);
                    values.put("TITLE", (String) SONGS[i][1]);
                    values.put("AUTHOR", (String) SONGS[i][2]);
                    values.put("ALBUM", (String) SONGS[i][3]);
                    values.put("URL", server + "audio/" + SONGS[i][0] + ".wav");
                    values.put("PIC", server + "i.ytimg.com/vi/" + SONGS[i][0] + "/hqdefault.png");
                    values.put("DURATION", (Long) SONGS[i][4]);
                    values.put("IS_LOCAL_MUSIC", 0);
                    values.put("IS_DOWNLOAD", 0);
                    values.put("IS_DOWNLOAD_SUCCESS", 0);
                    db.insert("MUSIC_ENTITY", null, values);
                }
                for (int l = 0; l < LISTS.length; l++) {
                    ContentValues values = new ContentValues();
                    values.put("_id", (Long) LISTS[l][0]);
                    values.put("NAME", (String) LISTS[l][1]);
                    values.put("TYPE", "LOCAL");
                    values.put("SORT", l);
                    db.insert("SONG_LIST_ENTITY", null, values);
                    int[] songs = (int[]) LISTS[l][2];
                    for (int s = 0; s < songs.length; s++) {
                        ContentValues join = new ContentValues();
                        join.put("L_ID", (Long) LISTS[l][0]);
                        join.put("M_ID", 1001L + songs[s]);
                        join.put("SORT", s);
                        db.insert("JOIN_MUSIC_LIST", null, join);
                    }
                }
            } finally {
                db.close();
            }
        }
        return file;
    }

    /** content://AUTHORITY/<name>/<caller package> -> the URI of the file that name stands for. */
    @Override
    public String getType(Uri uri) {
        if (uri.getPathSegments().isEmpty()) {
            return null;
        }
        return "content://" + AUTHORITY + "/file/" + uri.getPathSegments().get(0);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (uri.getPathSegments().size() == 2 && "file".equals(uri.getPathSegments().get(0))
                && "db_1".equals(uri.getPathSegments().get(1))) {
            return ParcelFileDescriptor.open(databaseFile(), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
