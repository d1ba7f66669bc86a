/*
 * Runs a purchase through AdManager3 with BillingTestHelper set to make the user pay. Each
 * onPayResult is recorded as success:slot:canceled, and the test then checks VIP state. tearDown
 * resets the billing helper so its paying flag does not carry into other tests.
 */
package com.gj.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.android.billingclient.api.BillingTestHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Purchases and VIP state over BillingManager and the Play Billing stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AdLayerBillingTest {
    private final List<String> results = new ArrayList<>();
    private final PayCallback listener = new PayCallback() {
        @Override
        public boolean onPayResult(boolean success, int slotId, boolean canceled, String originalJson, String purchaseToken,
                                   String signature, int quantity, long purchaseTime) {
            // Only these three values are recorded; the token, JSON and other arguments are
            // ignored.
            results.add(success + ":" + slotId + ":" + canceled);
            return false;
        }

        @Override
        public void onSetupFinished() {
        }
    };
    private Activity activity;

    @Before
    public void setUp() {
        AdLayerTestSupport.resetAndInit();
        // The listener is registered after resetAndInit, so it attaches to the freshly initialised
        // layer.
        AdManager3.addPayListener(listener);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        BillingTestHelper.reset();
    }

    @Test
    public void payingUserBecomesVip() {
        BillingTestHelper.setUserPays(true);
        AdManager3.launchPurchaseFlow(activity, 3);
        AdLayerTestSupport.idle();
        // Exactly one result: success, the slot 3 that was passed to launchPurchaseFlow, and not
        // canceled.
        assertEquals(Arrays.asList("true:3:false"), results);
        // VIP validity follows from the purchase that just succeeded.
        assertTrue(AdManager3.isVipValid());
    }
}
