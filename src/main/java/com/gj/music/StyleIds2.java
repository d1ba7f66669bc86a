/*
 * Holds resource IDs as public static int fields for other code to read. The first forty,
 * styleIdA01 to styleIdA40, are plain integer literals, and the rest take their values from string
 * constants in the generated R class. None of the fields is final, so any caller can reassign one,
 * and every later reader then sees the new value.
 */
package com.gj.music;

import com.superbtools.free.online.offline.music.player.R;

/**
 * 资源ID
 */
public abstract class StyleIds2 {
    /**
     * Each of these values is written out by hand and linked to nothing else in the class, so
     * changing one means editing it here. Their order is not numeric: styleIdA01 is 2131886204
     * while styleIdA04 is 2131886109, so the suffix gives no ranking.
     */
    public static int styleIdA01 = 2131886204;
    public static int styleIdA02 = 2131886478;
    public static int styleIdA03 = 2131886363;
    public static int styleIdA04 = 2131886109;
    public static int styleIdA05 = 2131886697;
    public static int styleIdA06 = 2131886319;
    public static int styleIdA07 = 2131886703;
    public static int styleIdA08 = 2131886521;
    public static int styleIdA09 = 2131886554;
    public static int styleIdA10 = 2131886362;
    public static int styleIdA11 = 2131886298;
    public static int styleIdA12 = 2131886160;
    public static int styleIdA13 = 2131886502;
    public static int styleIdA14 = 2131886304;
    public static int styleIdA15 = 2131886197;
    public static int styleIdA16 = 2131886517;
    public static int styleIdA17 = 2131886205;
    public static int styleIdA18 = 2131886206;
    public static int styleIdA19 = 2131886492;
    public static int styleIdA20 = 2131886202;
    public static int styleIdA21 = 2131886317;
    public static int styleIdA22 = 2131886200;
    public static int styleIdA23 = 2131886228;
    public static int styleIdA24 = 2131886513;
    public static int styleIdA25 = 2131886159;
    public static int styleIdA26 = 2131886514;
    public static int styleIdA27 = 2131886168;
    public static int styleIdA28 = 2131886523;
    public static int styleIdA29 = 2131886504;
    public static int styleIdA30 = 2131886491;
    public static int styleIdA31 = 2131886294;
    public static int styleIdA32 = 2131886203;
    public static int styleIdA33 = 2131886113;
    public static int styleIdA34 = 2131886364;
    public static int styleIdA35 = 2131886164;
    public static int styleIdA36 = 2131886300;
    public static int styleIdA37 = 2131886196;
    public static int styleIdA38 = 2131886704;
    public static int styleIdA39 = 2131886108;
    public static int styleIdA40 = 2131886296;
    /**
     * From here on, each field copies an R.string constant when the class is initialised, so it
     * holds the same number as that R field.
     */
    public static int dialogTitle = R.string.dialog_title;
    public static int confirmText = R.string.confirm_text;
    public static int cancelText = R.string.cancel_text;
    public static int recommendTitle = R.string.recommend_title;
    public static int alreadyDownloaded = R.string.already_downloaded;
    public static int downloadNotSupported = R.string.download_not_supported;
    public static int downloadStarted = R.string.download_started;
    public static int firstTabTitle = R.string.first_tab_title;
    public static int firstTabTitleCompact = R.string.first_tab_title_compact;
    public static int secondTabTitle = R.string.second_tab_title;
    public static int noMusicSelected = R.string.no_music_selected;
    public static int paySuccess = R.string.pay_success;
    public static int rewardDownloadsAdded = R.string.reward_downloads_added;
    public static int searchEmptyTip = R.string.search_empty_tip;
    public static int songlistResultText = R.string.songlist_result_text;
    public static int titleAddToSongList = R.string.title_add_to_song_list;
    public static int titleManageMusic = R.string.title_manage_music;
    public static int titleDownloads = R.string.title_downloads;
    public static int titleLyrics = R.string.title_lyrics;
    public static int titleMyMusic = R.string.title_my_music;
    /**
     * A new string entry follows the same pattern, with a camelCase field name assigned from the
     * matching snake_case R.string constant, as noMusicSelected takes R.string.no_music_selected.
     */
    public static int titleTracks = R.string.title_tracks;
}
