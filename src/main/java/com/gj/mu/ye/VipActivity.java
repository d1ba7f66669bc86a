/*
 * Shows a three-plan purchase screen. initDataBinding fills each plan's price label from
 * AdManager3.getSkuName, marks plan 1 as selected and wires the click handlers. Tapping a plan
 * container stores its number in selectedPlan and repaints all three rows through updatePlanUi,
 * and the pay button passes that number to AdManager3.launchPurchaseFlow. The purchase result
 * comes back through paymentCallback, which is registered while the listeners are bound and
 * removed in onDestroy. binding is only created in getContentLayout, so that must already have run
 * when initDataBinding touches the views.
 */
package com.gj.mu.ye;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.gj.music.AdManager3;
import com.gj.music.ColorCompat;
import com.gj.music.ColorRes;
import com.gj.music.DrawableRes;
import com.gj.music.PayCallback;
import com.gj.music.StringRes;
import com.gj.music.VipActivityBinding;
import com.gj.mu.ss.BaseActivity;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class VipActivity extends BaseActivity {
    /**
     * Created in getContentLayout and null until then; every other method reads its views through
     * it.
     */
    public VipActivityBinding binding;
    /**
     * Plan number from 1 to 3 that is both highlighted and sent to the purchase flow; updatePlanUi
     * has no case for any other value and then leaves the rows unchanged.
     */
    public int selectedPlan;

    @Override
    public void initViews() {

    }

    @Override
    public void initDataBinding() {
        // Defaults to plan 1 before the first repaint, so one row is already highlighted when the
        // screen opens.
        selectedPlan=1;
        // Only plan 1's label decides which of the two price events is logged; an empty result is
        // still put on the label as is.
        String s = AdManager3.getSkuName(1);
        if (TextUtils.isEmpty(s)){
            AdManager3.trackEvent("vip页面","无价格");
        }else {
            AdManager3.trackEvent("vip页面","有价格");
        }
        binding.plan1Price.setText(s);
        binding.plan2Price.setText(AdManager3.getSkuName(2));
        binding.plan3Price.setText(AdManager3.getSkuName(3));
        updatePlanUi();
        bindClickListeners();
    }

    private void bindClickListeners() {
        // 套餐点击
        binding.plan1Container.setOnClickListener(this::onPlanOneClick);
        binding.plan2Container.setOnClickListener(this::onPlanTwoClick);
        binding.plan3Container.setOnClickListener(this::onPlanThreeClick);
        // Paired with removePayListener in onDestroy, so the callback is registered for the
        // lifetime of this screen.
        AdManager3.addPayListener(paymentCallback);
        // 支付按钮
        binding.payButton.setOnClickListener(this::onPayClick);
        // 返回按钮
        binding.backButton.setOnClickListener(this::onBackClick);
    }

    /**
     * The plan handlers only change selectedPlan and repaint; nothing is charged until the pay
     * button is pressed.
     */
    private void onPlanOneClick(View view) {
        selectedPlan = 1;
        updatePlanUi();
    }

    private void onPlanTwoClick(View view) {
        selectedPlan = 2;
        updatePlanUi();
    }

    private void onPlanThreeClick(View view) {
        selectedPlan = 3;
        updatePlanUi();
    }

    private void onPayClick(View view) {
        // Logs the click, then starts billing for whichever plan is selected at that moment, for
        // example plan 2 after the second container was tapped.
        AdManager3.trackEvent("内付","付费选择页付费点击");
        AdManager3.launchPurchaseFlow(this, selectedPlan);
    }
    /**
     * Purchase callback handed to AdManager3; onPayResult reads only the success flag and ignores
     * every other argument.
     */
    public PayCallback paymentCallback =new PayCallback() {

        @Override
        public void onSetupFinished() {

        }
        @Override
        public boolean onPayResult(boolean success, int i, boolean b, String s, String s1, String s2, int i1, long l) {
            // On success it shows the payment-success string, closes the screen through
            // onBackPressed and then logs; any other result, including a cancel, takes the else
            // branch.
            if (success) {
                // 支付成功
                onMessage(getString(StringRes.paymentSuccess));
                // 支付成功后关闭页面
                onBackPressed();
                AdManager3.trackEvent("内付","付费选择页付费成功");
            } else {
                // 支付取消
                AdManager3.trackEvent("内付","付费选择页付费取消");
            }
            // Both branches return true.
            return true;
        }
    };
    @Override
    public void onDestroy() {
        // Removes the callback added in bindClickListeners before the base teardown runs.
        AdManager3.removePayListener(paymentCallback);
        super.onDestroy();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Each case gives one row the selected background and text color and clears the other two to
     * no background and the unselected color. The result therefore depends only on selectedPlan,
     * not on what was highlighted before.
     */
    public final void updatePlanUi() {
        switch (selectedPlan) {
            case 1:
                binding.plan1Container.setBackgroundResource(DrawableRes.selectedBackground);
                binding.plan1Title.setTextColor(ColorCompat.getColor(this, ColorRes.selectedText));
                binding.plan1Price.setTextColor(ColorCompat.getColor(this, ColorRes.selectedText));

                binding.plan2Container.setBackground(null);
                binding.plan2Title.setTextColor(ColorCompat.getColor(this, ColorRes.unselectedText));
                binding.plan2Price.setTextColor(ColorCompat.getColor(this, ColorRes.unselectedText));

                binding.plan3Container.setBackground(null);
                binding.plan3Title.setTextColor(ColorCompat.getColor(this, ColorRes.unselectedText));
                binding.plan3Price.setTextColor(ColorCompat.getColor(this, ColorRes.unselectedText));
                break;
            case 2:
                binding.plan2Container.setBackgroundResource(DrawableRes.selectedBackground);
                binding.plan2Title.setTextColor(ColorCompat.getColor(this, ColorRes.selectedText));
                binding.plan2Price.setTextColor(ColorCompat.getColor(this, ColorRes.selectedText));

                binding.plan1Container.setBackground(null);
                binding.plan1Title.setTextColor(ColorCompat.getColor(this, ColorRes.unselectedText));
                binding.plan1Price.setTextColor(ColorCompat.getColor(this, ColorRes.unselectedText));

                binding.plan3Container.setBackground(null);
                binding.plan3Title.setTextColor(ColorCompat.getColor(this, ColorRes.unselectedText));
                binding.plan3Price.setTextColor(ColorCompat.getColor(this, ColorRes.unselectedText));
                break;
            case 3:
                binding.plan3Container.setBackgroundResource(DrawableRes.selectedBackground);
                binding.plan3Title.setTextColor(ColorCompat.getColor(this, ColorRes.selectedText));
                binding.plan3Price.setTextColor(ColorCompat.getColor(this, ColorRes.selectedText));

                binding.plan2Container.setBackground(null);
                binding.plan2Title.setTextColor(ColorCompat.getColor(this, ColorRes.unselectedText));
                binding.plan2Price.setTextColor(ColorCompat.getColor(this, ColorRes.unselectedText));

                binding.plan1Container.setBackground(null);
                binding.plan1Title.setTextColor(ColorCompat.getColor(this, ColorRes.unselectedText));
                binding.plan1Price.setTextColor(ColorCompat.getColor(this, ColorRes.unselectedText));
                break;
        }
    }

    @Override
    public void initFragments() {

    }

    @Override
    public View getContentLayout() {
        // Creates the binding that every other method uses and hands its root to the base class as
        // the screen layout.
        binding = VipActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reports each touch to DetectTouchUtils, tagged with the billing client package name,
        // then dispatches it normally and returns the super result unchanged.
        DetectTouchUtils.activityOnTouch(this, "com.android.billingclient", event);
        return super.dispatchTouchEvent(event);
    }
}
