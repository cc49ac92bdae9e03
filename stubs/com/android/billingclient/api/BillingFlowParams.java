package com.android.billingclient.api;

/** Stand-in for Play Billing. */
public class BillingFlowParams {
    SkuDetails skuDetails;

    public static BillingFlowParams newBuilder() {
        return new BillingFlowParams();
    }

    public BillingFlowParams setSkuDetails(SkuDetails details) {
        skuDetails = details;
        return this;
    }

    /**
     * Ignored here; Play Billing passes it to its purchase screen.
     */
    public BillingFlowParams setIsOfferPersonalized(boolean personalized) {
        return this;
    }

    public BillingFlowParams build() {
        return this;
    }
}
