/*
 * Displays a web page. initFragments puts the "INTENT_KEY" extra on the base class's mTopBar as
 * the title and loads the "INTENT_KEY2" extra into the bound WebView, which getContentLayout has
 * created beforehand.
 */
package com.gj.mu.ye;

import android.view.MotionEvent;
import android.view.View;

import com.gj.music.WebActivityBinding;
import com.gj.mu.ss.BaseActivity;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class WebActivity extends BaseActivity {

    public WebActivityBinding binding;

    @Override
    public void initViews() {

    }

    @Override
    public void initDataBinding() {

    }

    @Override
    public void initFragments() {
        mTopBar.setMidTitleText(getIntent().getStringExtra("INTENT_KEY"));
        // getStringExtra returns null when the extra is absent.
        binding.webView.loadUrl(getIntent().getStringExtra("INTENT_KEY2"));
    }

    @Override
    public void initPresenter() {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View getContentLayout() {
        binding = WebActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Forwards each touch to DetectTouchUtils before normal dispatch.
        DetectTouchUtils.activityOnTouch(this, "com.android.billingclient", event);
        return super.dispatchTouchEvent(event);
    }

}
