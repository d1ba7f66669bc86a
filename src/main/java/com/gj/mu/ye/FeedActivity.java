package com.gj.mu.ye;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import com.gj.music.AccountPresenter;
import com.gj.music.ActivityFeedBinding;
import com.gj.music.ContentContract;
import com.gj.music.StringIds;
import com.gj.mu.ss.BaseActivity;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

/**
 * Splash screen that asks for location permission, may wait for an app-open ad, and then opens
 * MainActivity and finishes.
 */
public class FeedActivity extends BaseActivity<AccountPresenter> implements ContentContract {

    /**
     * Null until getContentLayout inflates the layout, and the listeners below rely on it.
     */
    public ActivityFeedBinding binding;

    @Override
    public void initFragments() {

    }

    @Override
    public void initDataBinding() {
        binding.titleBar.setBarRightClickListener(this::submitFeedback);
        binding.titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Setting the text again re-enters this watcher. The cut length of 60 is not over 60,
                // so the second pass does nothing and there is no loop. For example, a pasted
                // 70-character title keeps its first 60 characters.
                if (s.length() > 60) {
                    binding.titleInput.setText(s.subSequence(0, 60));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        binding.contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This follows the same pattern: 501 characters are cut to 500, which is not over
                // the 500 limit, so the re-entered call stops.
                if (s.length() > 500) {
                    binding.contentInput.setText(s.subSequence(0, 500));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    public final void submitFeedback() {
        // Both fields are sent as typed, including empty strings.
        presenter.submitCredentials(binding.titleInput.getText().toString(),binding.contentInput.getText().toString());
    }
    @Override
    public void success() {
        // On success the user is thanked and the screen closes.
        onMessage(getString(StringIds.text_feedback_thanks));
        onBackPressed();
    }

    @Override
    public void initViews() {
        component.inject(this);
    }

    @Override
    public View getContentLayout() {
        binding= ActivityFeedBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DetectTouchUtils.activityOnTouch(this, "com.android.billingclient", event);
        return super.dispatchTouchEvent(event);
    }
    
}
