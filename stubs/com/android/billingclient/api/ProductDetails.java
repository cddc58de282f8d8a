// Stand-in for Google Play Billing's ProductDetails: the product id and type asked for.
package com.android.billingclient.api;

public class ProductDetails {
    private final String mProductId;
    private final String mProductType;

    ProductDetails(String productId, String productType) {
        mProductId = productId;
        mProductType = productType;
    }

    public String getProductId() {
        return mProductId;
    }

    public String getProductType() {
        return mProductType;
    }
}
