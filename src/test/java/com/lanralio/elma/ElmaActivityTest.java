/*
 * Drives ElmaActivity through Robolectric on the stub billing client: the start-up ownership query
 * before and after an acknowledged remove_ads purchase exists, and a purchase made with the button
 * while the stub's flow pays.
 */
package com.lanralio.elma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ElmaActivityTest {

    /**
     * The stub's purchase list is static, so each test resets it and the flow.
     */
    @Before
    public void unpaid() {
        BillingClient.keptPurchases().clear();
        BillingClient.setFlowPays(false);
    }

    @Test
    public void checksOwnershipAtStart() {
        ElmaActivity activity = Robolectric.buildActivity(ElmaActivity.class).setup().get();
        assertEquals("Ads shown", activity.status.getText().toString());
        BillingClient.placePurchase("remove_ads", Purchase.PurchaseState.PURCHASED, true);
        // A new activity is built because the status text only changes through a query.
        activity = Robolectric.buildActivity(ElmaActivity.class).setup().get();
        assertEquals("Ads removed", activity.status.getText().toString());
        assertFalse(activity.removeAds.isEnabled());
    }

    @Test
    public void buysFromTheButton() {
        BillingClient.setFlowPays(true);
        ElmaActivity activity = Robolectric.buildActivity(ElmaActivity.class).setup().get();
        activity.removeAds.performClick();
        assertEquals("Ads removed", activity.status.getText().toString());
        // The paying stub flow stores the purchase unacknowledged, so this shows ElmaPurchase
        // acknowledged it.
        assertTrue(BillingClient.keptPurchases().get(0).isAcknowledged());
    }
}
