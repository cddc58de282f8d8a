package com.android.billingclient.api;

/**
 * Test code only: switches the Play Billing stand-in between answering unpaid and paid.
 */
public final class BillingTestSwitch {
    private BillingTestSwitch() {
    }

    public static void setPaid(boolean paid) {
        BillingClient.paid = paid;
    }
}
