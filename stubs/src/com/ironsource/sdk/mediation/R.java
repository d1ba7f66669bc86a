// Stand-in for the ironSource SDK's resource class com.ironsource.sdk.mediation.R (ironSource is not served
// on Maven Central): the two ids and the string the app's popups name, pointed at the app's own resources.
package com.ironsource.sdk.mediation;

public final class R {
    public static final class id {
        public static final int iv_close = com.superbtools.free.online.offline.music.player.R.id.iv_close;
    }

    public static final class string {
        public static final int ok = com.superbtools.free.online.offline.music.player.R.string.ok;
    }
}
