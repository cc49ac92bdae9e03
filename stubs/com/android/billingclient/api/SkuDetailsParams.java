package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing. */
public class SkuDetailsParams {
    List<String> skus;

    public static SkuDetailsParams newBuilder() {
        return new SkuDetailsParams();
    }

    public SkuDetailsParams setSkusList(List<String> skusList) {
        skus = skusList;
        return this;
    }

    /**
     * Ignored here; Play Billing queries only that type.
     */
    public SkuDetailsParams setType(String type) {
        return this;
    }

    public SkuDetailsParams build() {
        return this;
    }
}
