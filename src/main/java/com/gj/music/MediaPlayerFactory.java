/*
 * Creates an Android MediaPlayer bound to a given Context through one static method.
 */
package com.gj.music;

import android.content.Context;
import android.media.MediaPlayer;

public abstract class MediaPlayerFactory {

	public static MediaPlayer createMediaPlayer(Context context) {
		return new MediaPlayer(context);
	}
}
