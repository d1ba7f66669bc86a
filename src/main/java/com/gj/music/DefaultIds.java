package com.gj.music;

import java.io.File;

/**
 * Ids of the fixed song lists (SONG_LIST_ENTITY rows created with the database, see
 * DaoMaster.createDefaultLists) whose songs are held in JOIN_MUSIC_LIST.
 */
public class DefaultIds {
    public static final long RECENT_LIST_ID = 1L;
    public static final long FAVORITE_LIST_ID = 2L;
    public static final long DOWNLOAD_LIST_ID = 3L;

    /**
     * Folder of the downloaded songs, each file named by the song id (DOWNLOAD_DIR + id). Read on
     * first use, after the application has started.
     */
    public static final String DOWNLOAD_DIR =
            new File(MusicApplication.getInstance().getFilesDir(), "download").getAbsolutePath() + File.separator;
}
