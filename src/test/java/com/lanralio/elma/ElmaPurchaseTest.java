/*
 * Exercises ElmaPurchase on a bare Robolectric activity, recording each callback as "inputBuy
 * result" text so a whole sequence of answers is compared in one assertion.
 */
package com.lanralio.elma;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ElmaPurchaseTest {

    /**
     * A fresh list per test, since JUnit creates a new test instance for each method.
     */
    private final List<String> answers = new ArrayList<>();
    private ElmaPurchase purchase;

    @Before
    public void unpaid() {
        BillingClient.keptPurchases().clear();
        BillingClient.setFlowPays(false);
        purchase = new ElmaPurchase(Robolectric.buildActivity(Activity.class).get(),
                (inputBuy, pr) -> answers.add(inputBuy + " " + pr));
    }

    /** Neither is owned: a buy goes on to the flow, here cancelled. */
    @Test
    public void unacknowledgedOrPendingIsNotOwned() {
        BillingClient.placePurchase("remove_ads", Purchase.PurchaseState.PURCHASED, false);
        BillingClient.placePurchase("remove_ads", Purchase.PurchaseState.PENDING, true);
        purchase.startQueryPurchases(false);
        purchase.startQueryPurchases(true);
        // The cancelled flow comes back as ERROR, not NOT_PURCHASED.
        assertEquals(List.of("false NOT_PURCHASED", "true ERROR"), answers);
    }

    @Test
    public void buyWhenOwnedLaunchesNoFlow() {
        BillingClient.placePurchase("remove_ads", Purchase.PurchaseState.PURCHASED, true);
        // Pays so that a launched flow would show up as a second stored purchase.
        BillingClient.setFlowPays(true);
        purchase.startQueryPurchases(true);
        assertEquals(List.of("true PURCHASED"), answers);
        // Still one: a paying flow would have placed another.
        assertEquals(1, BillingClient.keptPurchases().size());
    }
}
