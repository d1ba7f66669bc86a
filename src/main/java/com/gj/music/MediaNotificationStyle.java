/*
 * A NotificationCompat.Style that collects a media session token, a content intent and compact
 * action indices through chainable setters returning this. When o0000oo is called with a builder
 * accessor, the indices and token are copied into a style from MediaStyleHelper and set on the
 * underlying builder, so the setters must run before that call. The two RemoteViews methods return
 * null.
 */
package com.gj.music;

import android.app.PendingIntent;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

public class MediaNotificationStyle extends NotificationCompat.Style {

    public PendingIntent contentIntent;
    public MediaSessionCompat.Token sessionToken;
    /**
     * Null until setCompactActionIndices runs; when the caller passes an array rather than
     * separate ints, Java varargs stores that same array, so later edits to it show up here.
     */
    public int[] compactActionIndices = null;

    public MediaNotificationStyle setSessionToken(MediaSessionCompat.Token token) {
        this.sessionToken = token;
        return this;
    }

    public MediaNotificationStyle setShowCancelButton(boolean showCancelButton) {
        return this;
    }

    public MediaNotificationStyle setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
        return this;
    }

    public MediaNotificationStyle setCompactActionIndices(int... actionIndices) {
        compactActionIndices = actionIndices;
        return this;
    }

    @Override
    public void o0000oo(NotificationBuilderAccessor builder) {
        MediaStyleHelper.setMediaStyle(builder.getBuilder(),
                MediaStyleHelper.fillInMediaStyle(
                        MediaStyleHelper.createMediaStyle(), compactActionIndices, sessionToken));
    }

    @Override
    public RemoteViews oo00o00oooo(NotificationBuilderAccessor builder) {
        return null;
    }

    @Override
    public RemoteViews o00oo000ooooo(NotificationBuilderAccessor builder) {
        return null;
    }
}
