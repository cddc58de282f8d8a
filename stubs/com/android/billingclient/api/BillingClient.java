// Stand-in for Google Play Billing's BillingClient: no Play Store here. It connects, answers
// product details for any product id asked for, and answers unpaid: a launched purchase flow
// ends as USER_CANCELED and a query of purchases finds none. Only test code switches it to
// paid (the package-private flag `paid`), which then delivers a purchase for the launched product.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {
    static boolean paid;
    private static final List<Purchase> sOwned = new ArrayList<>();

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener mListener;
    private int mState = ConnectionState.DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        // This stub does not use the context.
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        mState = ConnectionState.CONNECTING;
        mHandler.post(() -> {
            mState = ConnectionState.CONNECTED;
            // Setup always succeeds here on the next main-looper turn; Play Billing can report
            // BILLING_UNAVAILABLE and other failures.
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public int getConnectionState() {
        return mState;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            // Every product id gets details here, unlike Play Billing, which returns only products
            // set up for the app.
            details.add(new ProductDetails(product.getProductId(), product.getProductType()));
        }
        mHandler.post(() -> listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (mState != ConnectionState.CONNECTED) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        }
        ProductDetails product = params.getProductDetailsParamsList().get(0).getProductDetails();
        // No purchase screen is shown: the answer is posted to the main looper, and it is a
        // cancellation unless test code has set paid.
        mHandler.post(() -> {
            if (!paid) {
                mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "purchase not paid"), null);
                return;
            }
            String token = UUID.randomUUID().toString();
            String orderId = "GPA." + token.substring(0, 18);
            String json = "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + product.getProductId()
                    + "\",\"purchaseToken\":\"" + token + "\",\"obfuscatedAccountId\":\""
                    + params.getObfuscatedAccountId() + "\",\"purchaseTime\":" + System.currentTimeMillis() + "}";
            Purchase purchase = new Purchase(json, "stand-in-signature");
            synchronized (sOwned) {
                sOwned.add(purchase);
            }
            mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        boolean removed = false;
        synchronized (sOwned) {
            for (Purchase p : sOwned) {
                if (p.getPurchaseToken().equals(params.getPurchaseToken())) {
                    removed = sOwned.remove(p);
                    break;
                }
            }
        }
        int code = removed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mHandler.post(() -> listener.onConsumeResponse(new BillingResult(code, ""), params.getPurchaseToken()));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned;
        synchronized (sOwned) {
            owned = new ArrayList<>(sOwned);
        }
        mHandler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), owned));
    }

    public static class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }
}
