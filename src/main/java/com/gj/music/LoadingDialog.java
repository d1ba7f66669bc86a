/*
 * A non-cancelable loading dialog built on BaseDialog, drawing only the layout named by
 * getLayoutId.
 */
package com.gj.music;

import android.content.Context;
import android.view.View;

import com.superbtools.free.online.offline.music.player.R;

/**
 * A spinner shown while a screen waits for data.
 */
public class LoadingDialog extends BaseDialog {
    public LoadingDialog(Context context) {
        super(context);
        // Back and outside taps do not close it, so whoever shows it must dismiss it in code,
        // including on errors.
        setCancelable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_loading;
    }

    /**
     * The layout holds no controls to bind, so the three setup hooks are left empty.
     */
    @Override
    public void initView(View view) {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }
}
