package com.android.billingclient.api;

/** Stand-in for Play Billing. */
public class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    final String sku;
    final String token;
    private final int state;
    /**
     * Set in place by the stub client; Play Billing's Purchase is read-only.
     */
    boolean acknowledged;

    Purchase(String sku, int state, String token, boolean acknowledged) {
        this.sku = sku;
        this.state = state;
        this.token = token;
        this.acknowledged = acknowledged;
    }

    public int getPurchaseState() {
        return state;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return token;
    }
}
