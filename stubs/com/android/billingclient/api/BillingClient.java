/*
 * Calls each listener back at once on the caller's thread, where Play Billing answers
 * asynchronously; purchases sit in one static list shared by all clients, and queries return every
 * purchase whatever product type is asked.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Play Billing. */
public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    /** This device's purchases: none at first (unpaid). */
    private static final List<Purchase> purchases = new ArrayList<>();
    private static boolean flowPays;

    /** Test hooks. A launched flow is cancelled unless set to pay. */
    public static void setFlowPays(boolean pays) {
        flowPays = pays;
    }

    public static Purchase placePurchase(String sku, int state, boolean acknowledged) {
        Purchase p = new Purchase(sku, state, "token-" + purchases.size(), acknowledged);
        purchases.add(p);
        return p;
    }

    public static List<Purchase> keptPurchases() {
        return purchases;
    }

    private PurchasesUpdatedListener listener;

    public static BillingClient newBuilder(Context context) {
        return new BillingClient();
    }

    public BillingClient setListener(PurchasesUpdatedListener purchasesUpdatedListener) {
        listener = purchasesUpdatedListener;
        return this;
    }

    public BillingClient enablePendingPurchases() {
        return this;
    }

    public BillingClient build() {
        return this;
    }

    public void startConnection(BillingClientStateListener l) {
        l.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        l.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<>(purchases));
    }

    /**
     * Gives details for any sku, where Play Billing returns only the app's products.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        l.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    public void launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!flowPays) {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        } else {
            Purchase bought = placePurchase(params.skuDetails.sku, Purchase.PurchaseState.PURCHASED, false);
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), List.of(bought));
        }
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        for (Purchase p : purchases) {
            if (p.token.equals(params.token)) {
                p.acknowledged = true;
                l.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
                return;
            }
        }
        l.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED));
    }
}
