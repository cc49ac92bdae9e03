/*
 * Wraps the Play Billing client to find out whether the user owns an in-app item and, when asked,
 * to buy it, reporting outcomes through one PurchaseInfoListener. A caller runs
 * startQueryPurchases, which connects the client; checkOrBuy then queries owned in-app purchases
 * and either reports the result or hands off to initiatePurchase, which looks up the item's
 * details and opens the purchase screen. The purchase result arrives later in
 * purchasesUpdatedListener, which acknowledges a new purchase before reporting it. The activity,
 * listener and billing client set in the constructor are shared by all these steps.
 */
package com.lanralio.elma;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class ElmaPurchase {

    private static void log(String msg) {
        Log.i("elma", msg);
    }

    public interface PurchaseInfoListener {
        /**
         * inputBuy echoes the buy flag of the request; callbacks from checkOrBuy pass the caller's
         * flag, while those from the purchase path always pass true.
         */
        void onPurchaseInfo(boolean inputBuy, PurchaseResult pr);
    }

    enum PurchaseResult {
        PURCHASED, NOT_PURCHASED,
        ERROR
    }

    private PurchaseInfoListener listener;
    private BillingClient billingClient;
    private Activity activity;

    public ElmaPurchase(Activity act, PurchaseInfoListener inputListener) {
        activity = act;
        listener = inputListener;
        // Field initializers run before the constructor body, so purchasesUpdatedListener is
        // already assigned when it is registered here.
        billingClient = BillingClient.newBuilder(act).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
    }

    /**
     * Each call opens a new connection and runs the query only once setup reports OK; otherwise
     * the caller gets ERROR.
     */
    public void startQueryPurchases(boolean buy) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                log("onBillingSetupFinished: " + billingResult);
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    listener.onPurchaseInfo(buy, PurchaseResult.ERROR);
                } else {
                    checkOrBuy(buy);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Only the in-app product type is queried.
     */
    private void checkOrBuy(boolean buy) {
        log("checking purchases");
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                log("got purchases:" + billingResult + " " + purchases);
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    listener.onPurchaseInfo(buy, PurchaseResult.ERROR);
                } else {
                    for (Purchase p : purchases) {
                        // A purchase counts as owned only if it is both PURCHASED and
                        // acknowledged. For example, with buy true and a single pending purchase,
                        // the loop finds nothing and initiatePurchase runs.
                        if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            if (p.isAcknowledged()) {
                                listener.onPurchaseInfo(buy, PurchaseResult.PURCHASED);
                                // Returning after the first owned item gives the listener exactly
                                // one PURCHASED call.
                                return;
                            }
                        }
                    }
                    // An item that is purchased but not yet acknowledged falls through to here as
                    // well, so it is reported as NOT_PURCHASED or bought again.
                    if (!buy) {
                        listener.onPurchaseInfo(false, PurchaseResult.NOT_PURCHASED);
                    } else {
                        initiatePurchase();
                    }
                }
            }
        });
    }

    /**
     * The billing client calls this after launchBillingFlow. Any non-OK code, including a user
     * cancellation, becomes ERROR.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            log("onPurchasesUpdated: " + billingResult + " " + list);
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                listener.onPurchaseInfo(true, PurchaseResult.ERROR);
            } else {
                // Only the first purchase in the list is handled.
                for (Purchase purchase : list) {
                    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult rsp) {
                            log("onAcknowledgePurchaseResponse: " + rsp);
                            if (rsp.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                listener.onPurchaseInfo(true, PurchaseResult.ERROR);
                            } else {
                                listener.onPurchaseInfo(true, PurchaseResult.PURCHASED);
                            }
                        }
                    };


                    // A purchase in any other state, such as pending, produces no callback.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        if (!purchase.isAcknowledged()) {
                            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                            // Acknowledgment runs asynchronously, and its result reaches the
                            // caller through the response listener built above.
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
                        } else {
                            listener.onPurchaseInfo(true, PurchaseResult.PURCHASED);
                        }
                    }
                    // This return ends the loop after the first entry whatever its state. An empty
                    // list therefore yields no callback.
                    return;
                }
            }
        }
    };

    private void initiatePurchase() {
        List<String> skuList = new ArrayList<> ();
        // The single product requested is "remove_ads".
        skuList.add("remove_ads");
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.ProductType.INAPP).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                log("onSkuDetailsResponse: " + billingResult + " " + list);
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    listener.onPurchaseInfo(true, PurchaseResult.ERROR);
                } else {
                    // Process the result.
                    if (list == null || list.isEmpty()) {
                        listener.onPurchaseInfo(true, PurchaseResult.ERROR);
                    } else {
                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).setIsOfferPersonalized(true).build();
                        // Only the first details entry is used. The purchase outcome is delivered
                        // to purchasesUpdatedListener, not here.
                        billingClient.launchBillingFlow(activity, billingFlowParams);
                    }
                }
            }
        });
    }
}
