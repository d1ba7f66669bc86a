/*
 * Bottom sheet for setting a timer: the user types a number of minutes, and confirm reports it to
 * the TimeListener as seconds. Every click handled by clickView dismisses the popup, whether or
 * not anything was reported. It slides in from below and back out over 100 ms.
 */
package com.gj.mu.ye.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.gj.mu.ss.BasePopup;
import com.superbtools.free.online.offline.music.player.R;

/**
 *  定时弹窗
 *
 */

public class TimedPopup extends BasePopup {

    @BindView(R.id.i9)
    public EditText mEtName;

    public TimeListener listener;

    public TimedPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        // A touch outside also closes it without calling the listener.
        setOutSideDismiss(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.g2;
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

    @OnClick
    public void clickView(View view) {

        // Only confirm (a1m) reports a value; empty text or a null listener skips the report.
        if (view.getId() == R.id.a1m) {
            if (!TextUtils.isEmpty(mEtName.getText().toString())) {
                if (listener != null) {
                    // The text is read as whole minutes and converted to seconds, so "15" gives 15
                    // × 60 = 900.
                    listener.onTimeSet(Long.parseLong(mEtName.getText().toString()) * 60);
                }
            }
        }

        // Dismissal happens on every handled click, including confirm with empty text.
        dismiss();
    }


    @Override
    public Animator onCreateShowAnimator() {
        // Moves the content up from its own height to 0, and the dismiss animator runs the
        // reverse. Before layout the height is 0 and nothing moves.
        ObjectAnimator animator = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y, getContentView().getHeight(), 0F);
        animator.setDuration(100);
        return animator;
    }

    @Override
    public Animator onCreateDismissAnimator() {
        // Slides the content down by its measured height over 100 ms, mirroring the show animator.
        ObjectAnimator animator = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y, 0F, getContentView().getHeight());
        animator.setDuration(100);
        return animator;
    }

    /**
     * Replaces any earlier listener; passing null turns off reporting.
     */
    public void setListener(TimeListener listener) {
        this.listener = listener;
    }

    public interface TimeListener {
        void onTimeSet(long seconds);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
