package com.android.billingclient.api;

/** Stand-in for Play Billing. */
public class SkuDetails {
    final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }
}
