package com.gj.music;

import com.superbtools.free.online.offline.music.player.R;

/**
 * String ids of the purchase screens.
 */
public abstract class StringRes {
    public static final int paymentSuccess = R.string.pay_success;
}
