/*
 * Centered rating popup whose star widget and confirm or cancel click decide the outcome. The
 * confirm button records the "RATINGGO" preference and then either opens the app store for a
 * five-star rating or shows a thank-you message. Any handled click then closes the popup.
 */
package com.gj.mu.ye.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.gj.music.PrefsHelper;
import com.gj.music.AppRater;
import com.gj.mu.ss.BasePopup;
import com.gj.mu.ye.custom.StarView;
import com.superbtools.free.online.offline.music.player.R;

/**
 * 评分弹窗
 */

public class GoodPopup extends BasePopup {

    @BindView(R.id.z2)
    public StarView mStarView;

    public GoodPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        // Back press is disabled, so the popup closes only through clickView.
        setBackPressEnable(false);
    }

    @Override
    public void initViews() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fx;
    }

    @Override
    public void setupView(View contentView) {
    }

    @Override
    public void initArgs() {
    }

    @OnClick
    public void clickView(View view) {
        // While the star animation is running, the click is ignored and the popup stays open.
        if (mStarView.getIsAnimator()) {
            return;
        }
        // Any other bound id, such as cancel, skips this block and only dismisses.
        if (view.getId() == R.id.a1m) {
            /**
             * 5星去应用商店评分
             */
            PrefsHelper.put(getContext(), "RATINGGO", Boolean.TRUE);
            // A rating of 5 opens the store, while 1 to 4 shows the good_toast string instead. In
            // both cases the preference has already been set.
            if (mStarView.getRating() == 5) {
                AppRater.openStore(getContext().getApplicationContext(), getContext().getPackageName());
            } else {
                onMessage(getContext().getString(R.string.good_toast));
            }
        }
        dismiss();
    }
}
