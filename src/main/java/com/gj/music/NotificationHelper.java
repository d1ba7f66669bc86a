/*
 * Static helper whose content-text lookup ignores both the adapter and the player and returns null
 * on every call.
 */
package com.gj.music;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

public abstract class NotificationHelper {
    public static CharSequence getContentText(PlayerNotificationManager.MediaDescriptionAdapter adapter, Player player) {
        return null;
    }
}
