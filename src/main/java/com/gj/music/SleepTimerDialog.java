/*
 * Bottom-anchored dialog that reads a minute count from a text field and, on confirm, reports it
 * in seconds to a TimerListener before closing. initView finds the input and wires the confirm
 * button. The enter and exit animators slide the content vertically by its own height over 100 ms.
 * Touching outside cancels it.
 */
package com.gj.music;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

public class SleepTimerDialog extends BaseDialog {
    public EditText minutesInput;
    public TimerListener timerListener;

    public interface TimerListener {
        /**
         * Receives the delay in seconds.
         */
        void onTimerSet(long seconds);
    }

    public SleepTimerDialog(Context context) {
        super(context);
        setGravity(Gravity.BOTTOM);
        setCancelOnTouchOutside(true);
    }

    @Override
    public int getLayoutId() {
        return ResourceIds2.SLEEP_TIMER_DIALOG;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        minutesInput = view.findViewById(ViewIds.MINUTES_INPUT);
        // The button is looked up through the dialog's findViewById rather than the inflated view.
        findViewById(ViewIds.CONFIRM_BUTTON).setOnClickListener(this::onSubmitClicked);
    }

    public void onSubmitClicked(View view) {
        // An empty field skips the listener; non-numeric or out-of-range text makes Long.parseLong
        // throw NumberFormatException before dismiss. Example: "5" gives 300.
        if (view.getId() == ViewIds.CONFIRM_BUTTON && !TextUtils.isEmpty(minutesInput.getText().toString())) {
            if (timerListener != null) {
                // Minutes entered, seconds passed on.
                timerListener.onTimerSet(Long.parseLong(minutesInput.getText().toString()) * 60L);
            }
        }
        // Runs for any click routed here, with or without input.
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setTimerListener(TimerListener timerListener) {
        this.timerListener = timerListener;
    }

    @Override
    public Animator createExitAnimator() {
        // Exit slides from 0 down by the content height, off the bottom; the enter animator runs
        // the reverse.
        ObjectAnimator animator = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y, 0, getContentView().getHeight());
        animator.setDuration(100);
        return animator;
    }

    @Override
    public Animator createEnterAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_Y, getContentView().getHeight(), 0);
        animator.setDuration(100);
        return animator;
    }
}
