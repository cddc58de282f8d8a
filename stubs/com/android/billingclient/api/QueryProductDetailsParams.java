// Stand-in for Google Play Billing's QueryProductDetailsParams.
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {
    private final List<Product> mProducts;

    private QueryProductDetailsParams(List<Product> products) {
        mProducts = products;
    }

    List<Product> getProductList() {
        return mProducts;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private List<Product> mProducts;

        public Builder setProductList(List<Product> products) {
            mProducts = products;
            return this;
        }

        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(mProducts);
        }
    }

    public static class Product {
        private final String mId;
        private final String mType;

        private Product(String id, String type) {
            mId = id;
            mType = type;
        }

        String getProductId() {
            return mId;
        }

        String getProductType() {
            return mType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private String mId;
            private String mType;

            public Builder setProductId(String id) {
                mId = id;
                return this;
            }

            public Builder setProductType(String type) {
                mType = type;
                return this;
            }

            public Product build() {
                return new Product(mId, mType);
            }
        }
    }
}
