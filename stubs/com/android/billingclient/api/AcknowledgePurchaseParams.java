package com.android.billingclient.api;

/** Stand-in for Play Billing. */
public class AcknowledgePurchaseParams {
    String token;

    /**
     * Returns the params itself, not Play Billing's Builder.
     */
    public static AcknowledgePurchaseParams newBuilder() {
        return new AcknowledgePurchaseParams();
    }

    public AcknowledgePurchaseParams setPurchaseToken(String purchaseToken) {
        token = purchaseToken;
        return this;
    }

    public AcknowledgePurchaseParams build() {
        return this;
    }
}
