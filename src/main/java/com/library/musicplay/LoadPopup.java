/*
 * Shows a centred loading popup that outside touches and the popup's own back handling cannot
 * close. It is left out of AppContext's popup count, and a released back key is passed on to the
 * hosting Activity instead.
 */
package com.library.musicplay;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.gj.music.ColorCompat;
import com.gj.music.ColorIds;
import com.gj.music.LayoutIds;

public class LoadPopup extends AbsBasePopup {

    public LoadPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(false);
        setBackPressEnable(false);
        setBackgroundColor(ColorCompat.getColor(context, ColorIds.POPUP_BACKGROUND));
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.LOAD_POPUP;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public boolean onDispatchKeyEvent(KeyEvent event) {
        if (context instanceof Activity) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                ((Activity) context).onBackPressed();
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setupView(View contentView) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initArgs() {

    }
}
