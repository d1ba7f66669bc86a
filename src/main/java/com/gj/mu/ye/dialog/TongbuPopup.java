/*
 * Centered "syncing" popup with layout g3 that takes no focus and does not dim what is behind it.
 * Because it is not focusable, it relays a back-key release through onKeyEvent to the host
 * Activity's onBackPressed, and it never consumes the key.
 */
package com.gj.mu.ye.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.gj.mu.ss.BasePopup;
import com.superbtools.free.online.offline.music.player.R;

/**
 * 同步中弹窗
 *
 */

public class TongbuPopup extends BasePopup {

    public TongbuPopup(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Without focus, the back key is not handled by the popup itself, which is why onKeyEvent
        // relays it.
        setFocusable(false);
        setDimBackground(false);
    }


    @Override
    public int getLayoutId() {
        return R.layout.g3;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void setupView(View contentView) {
    }

    @Override
    public void initArgs() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyEvent(KeyEvent keyEvent) {
        // Only the key-up of BACK is relayed, so each press triggers onBackPressed once. A
        // non-Activity context relays nothing.
        if (context instanceof Activity && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            ((Activity) context).onBackPressed();
        }
        // Returning false leaves the event unconsumed for any other handler.
        return false;
    }
}
