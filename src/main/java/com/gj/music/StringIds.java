/*
 * Each constant copies one R.string id under the name the screens and services use, so its value
 * is that of the build's generated R class.
 */
package com.gj.music;

import com.superbtools.free.online.offline.music.player.R;

/**
 * String ids used by the screens and services.
 */
public abstract class StringIds {
    public static final int NETWORK_UNAVAILABLE = R.string.network_unavailable;
    public static final int NOTIFICATION_TEXT = R.string.download_notification_text;
    public static final int actionAdd = R.string.action_add;
    public static final int actionDelete = R.string.action_delete;
    public static final int downloadStarted = R.string.download_started;
    public static final int downloadUnavailable = R.string.download_unavailable;
    /**
     * These names keep snake case, unlike the camel-case and upper-case constants around them.
     */
    public static final int permission_dialog_confirm = R.string.permission_dialog_confirm;
    public static final int permission_dialog_message = R.string.permission_dialog_message;
    public static final int permission_dialog_title = R.string.permission_dialog_title;
    /**
     * pay_success backs both this constant and StringRes.paymentSuccess, so the two name the same
     * string.
     */
    public static final int purchaseSuccess = R.string.pay_success;
    public static final int rewardDownloads = R.string.reward_downloads_added;
    public static final int text_feedback_thanks = R.string.text_feedback_thanks;
    public static final int createPlaylist = R.string.create_playlist;
    public static final int renamePlaylist = R.string.rename_playlist;
}
