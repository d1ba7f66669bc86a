/*
 * Centered popup that asks whether to play. It passes the choice to an optional StateListener and
 * always closes after a button press. When it opens, it reads the hosting screen's player and
 * shows the native view only for one playback state.
 */
package com.gj.mu.ye.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.musicplay.AbsBaseActivity;
import com.gj.mu.guanggao.NativeView;
import com.gj.mu.ss.BasePopup;
import com.superbtools.free.online.offline.music.player.R;

/**
 *  播放弹窗
 */

public class PlayPopup extends BasePopup {

    @BindView(R.id.v4)
    public NativeView nativeView;

    /**
     * Listener may stay null; the buttons then just dismiss without reporting.
     */
    public StateListener listener;

    public PlayPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setBackPressEnable(true);
        setBackgroundColor(DEFAULT_BACKGROUND_COLOR);
    }


    @Override
    public int getLayoutId() {
        return R.layout.g1;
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

    /**
     * For example, a1o reports true, a10 reports false, and any other id reports nothing; each
     * case then dismisses.
     */
    @OnClick
    public void clickView(View view) {
        int id = view.getId();
        if (id != R.id.a10) {
            if (id == R.id.a1o) {
                if (listener != null) {
                    listener.onStateChanged(true);
                }
            }
        } else {
            if (listener != null) {
                listener.onStateChanged(false);
            }
        }
        dismiss();
    }

    @Override
    public void onShowing() {
        // The native view is shown only when the player's state is 1 (ExoPlayer's STATE_IDLE; the
        // app's player is the music service's, reached through the screen's binder). This runs
        // before super.onShowing.
        if (((AbsBaseActivity) context).musicBinder.getPlayer().getPlaybackState() == 1) {
            nativeView.show();
        }
        super.onShowing();
    }


    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    public interface StateListener {
        void onStateChanged(boolean play);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
