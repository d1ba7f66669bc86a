/*
 * Sleep-timer screen: seven rows pick off, 5, 10, 15, 30 or 60 minutes, or a custom time from
 * SleepTimerDialog. A choice is stored as TIMEING_TYPE 0–6 in PrefsHelper and passed to
 * musicBinder, and initFragments restores the check mark from that stored value when the screen
 * opens. onSeekPosition shows the remaining time when it is above zero and hides it otherwise.
 */
package com.gj.mu.ye;

import android.view.MotionEvent;
import android.view.View;

import com.gj.music.MusicApplication;
import com.gj.music.MusicView2;
import com.gj.music.PrefsHelper;
import com.gj.music.SleepTimerDialog;
import com.gj.music.TimeUtils;
import com.gj.music.TimedBinding;
import com.gj.music.TimedPresenter;
import com.gj.music.ViewIds;
import com.gj.mu.ss.BaseActivity;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class TimedActivity extends BaseActivity<TimedPresenter> implements MusicView2, View.OnClickListener {

    public SleepTimerDialog timerDialog;
    public TimedBinding binding;

    @Override
    public void onSeekPosition(long duration) {
        super.onSeekPosition(duration);
        // Ignores updates once the activity is finishing, when views may be going away.
        if (isFinishing()) return;
        if (duration > 0) {
            binding.remainingText.setText(TimeUtils.formatDuration(duration));
            binding.remainingText.setVisibility(View.VISIBLE);
        } else {
            binding.remainingText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initViews() {
        component.inject(this);
    }

    @Override
    public View getContentLayout() {
        binding = TimedBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initDataBinding() {
        binding.offRow.setOnClickListener(this);
        binding.fiveMinRow.setOnClickListener(this);
        binding.tenMinRow.setOnClickListener(this);
        binding.fifteenMinRow.setOnClickListener(this);
        binding.thirtyMinRow.setOnClickListener(this);
        binding.hourRow.setOnClickListener(this);
        binding.customRow.setOnClickListener(this);
    }

    @Override
    public void initFragments() {
        // A missing value defaults to 0, checking the off row; stored values outside 0–6 leave
        // every row unchecked.
        switch (PrefsHelper.getInt(this, "TIMEING_TYPE", 0)) {
            case 0:
                binding.offCheck.setSelected(true);
                break;
            case 1:
                binding.fiveMinCheck.setSelected(true);
                break;
            case 2:
                binding.tenMinCheck.setSelected(true);
                break;
            case 3:
                binding.fifteenMinCheck.setSelected(true);
                break;
            case 4:
                binding.thirtyMinCheck.setSelected(true);
                break;
            case 5:
                binding.hourCheck.setSelected(true);
                break;
            case 6:
                binding.customCheck.setSelected(true);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // All checks are cleared first so only the tapped row ends up checked; for the custom row
        // none stays checked until the dialog returns a nonzero time.
        binding.offCheck.setSelected(false);
        binding.fiveMinCheck.setSelected(false);
        binding.tenMinCheck.setSelected(false);
        binding.fifteenMinCheck.setSelected(false);
        binding.thirtyMinCheck.setSelected(false);
        binding.hourCheck.setSelected(false);
        binding.customCheck.setSelected(false);

        int id = view.getId();
        if (id == ViewIds.offId) {
            PrefsHelper.putInt(MusicApplication.getInstance(), "TIMEING_TYPE", 0);
            binding.offCheck.setSelected(true);
            // The off row passes -1; the preset rows below pass seconds, for example 300 for 5
            // minutes and 3600 for 60.
            musicBinder.setSleepTimer(-1);
        } else if (id == ViewIds.fiveMinId) {
            PrefsHelper.putInt(MusicApplication.getInstance(), "TIMEING_TYPE", 1);
            binding.fiveMinCheck.setSelected(true);
            musicBinder.setSleepTimer(300);
        } else if (id == ViewIds.tenMinId) {
            PrefsHelper.putInt(MusicApplication.getInstance(), "TIMEING_TYPE", 2);
            binding.tenMinCheck.setSelected(true);
            musicBinder.setSleepTimer(600);
        } else if (id == ViewIds.fifteenMinId) {
            PrefsHelper.putInt(MusicApplication.getInstance(), "TIMEING_TYPE", 3);
            binding.fifteenMinCheck.setSelected(true);
            musicBinder.setSleepTimer(900);
        } else if (id == ViewIds.thirtyMinId) {
            PrefsHelper.putInt(MusicApplication.getInstance(), "TIMEING_TYPE", 4);
            binding.thirtyMinCheck.setSelected(true);
            musicBinder.setSleepTimer(1800);
        } else if (id == ViewIds.hourId) {
            PrefsHelper.putInt(MusicApplication.getInstance(), "TIMEING_TYPE", 5);
            binding.hourCheck.setSelected(true);
            musicBinder.setSleepTimer(3600);
        } else if (id == ViewIds.customId) {
            // The dialog and its listener are created once and reused on later taps.
            if (timerDialog == null) {
                timerDialog = new SleepTimerDialog(TimedActivity.this);
                timerDialog.setTimerListener(time -> onCustomTimeSelected(time));
            }
            timerDialog.show();
        }
    }

    public final void onCustomTimeSelected(long time) {
        // A zero time changes nothing, so the timer, stored type and unchecked rows stay as
        // onClick left them.
        if (time == 0)
            return;
        // The dialog's value is passed to the binder unchanged, then type 6 is stored so
        // initFragments checks the custom row next time.
        musicBinder.setSleepTimer(time);
        PrefsHelper.putInt(MusicApplication.getInstance(), "TIMEING_TYPE", 6);
        binding.customCheck.setSelected(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is reported to DetectTouchUtils before normal dispatch.
        DetectTouchUtils.activityOnTouch(this, "com.android.billingclient", event);
        return super.dispatchTouchEvent(event);
    }
}
