// Stand-in for Google Play Billing's BillingFlowParams.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {
    private final List<ProductDetailsParams> mList;
    private final String mObfuscatedAccountId;

    private BillingFlowParams(List<ProductDetailsParams> list, String obfuscatedAccountId) {
        mList = list;
        mObfuscatedAccountId = obfuscatedAccountId;
    }

    List<ProductDetailsParams> getProductDetailsParamsList() {
        return mList;
    }

    String getObfuscatedAccountId() {
        return mObfuscatedAccountId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private List<ProductDetailsParams> mList;
        private String mAccountId;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            mList = list;
            return this;
        }

        public Builder setObfuscatedAccountId(String accountId) {
            mAccountId = accountId;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(mList, mAccountId);
        }
    }

    public static class ProductDetailsParams {
        private final ProductDetails mDetails;

        private ProductDetailsParams(ProductDetails details) {
            mDetails = details;
        }

        ProductDetails getProductDetails() {
            return mDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private ProductDetails mDetails;

            public Builder setProductDetails(ProductDetails details) {
                mDetails = details;
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(mDetails);
            }
        }
    }
}
