// Stand-in for Google Play Billing: BillingFlowParams. Besides the published builder it holds
// build(...) and the subscription-verify setters, which the app's code calls on this class.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingFlowParams {
    private final List<ProductDetailsParams> productDetailsParamsList;
    private final String obfuscatedAccountId;
    private final String obfuscatedProfileId;

    private BillingFlowParams(List<ProductDetailsParams> list, String accountId, String profileId) {
        this.productDetailsParamsList = list;
        this.obfuscatedAccountId = accountId;
        this.obfuscatedProfileId = profileId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Flow params for the one product the given params describe. */
    public static BillingFlowParams build(ProductDetailsParams productDetailsParams) {
        return newBuilder().setProductDetailsParamsList(Collections.singletonList(productDetailsParams)).build();
    }

    /** Same as {@link #build(ProductDetailsParams)} with the params built first. */
    public static BillingFlowParams build(ProductDetailsParams.Builder productDetailsParams) {
        return build(productDetailsParams.build());
    }

    List<ProductDetailsParams> getProductDetailsParamsList() {
        return productDetailsParamsList;
    }

    String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }

    String getObfuscatedProfileId() {
        return obfuscatedProfileId;
    }

    public static class Builder {
        private List<ProductDetailsParams> productDetailsParamsList;
        private String obfuscatedAccountId;
        private String obfuscatedProfileId;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            this.productDetailsParamsList = new ArrayList<>(list);
            return this;
        }

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        public Builder setObfuscatedProfileId(String obfuscatedProfileId) {
            this.obfuscatedProfileId = obfuscatedProfileId;
            return this;
        }

        public BillingFlowParams build() {
            if (productDetailsParamsList == null || productDetailsParamsList.isEmpty()) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            return new BillingFlowParams(productDetailsParamsList, obfuscatedAccountId, obfuscatedProfileId);
        }
    }

    public static final class ProductDetailsParams {
        private final ProductDetails productDetails;
        private final String offerToken;
        private final String subscriptionVerifyProductId;
        private final String subscriptionVerifyPlanId;

        private ProductDetailsParams(Builder builder) {
            this.productDetails = builder.productDetails;
            this.offerToken = builder.offerToken;
            this.subscriptionVerifyProductId = builder.subscriptionVerifyProductId;
            this.subscriptionVerifyPlanId = builder.subscriptionVerifyPlanId;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        ProductDetails getProductDetails() {
            return productDetails;
        }

        String getOfferToken() {
            return offerToken;
        }

        public static class Builder {
            private ProductDetails productDetails;
            private String offerToken;
            private String subscriptionVerifyProductId;
            private String subscriptionVerifyPlanId;

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public Builder setOfferToken(String offerToken) {
                this.offerToken = offerToken;
                return this;
            }

            public Builder setSubscriptionVerifyProductId(String productId) {
                this.subscriptionVerifyProductId = productId;
                return this;
            }

            public Builder setSubscriptionVerifyPlanId(String planId) {
                this.subscriptionVerifyPlanId = planId;
                return this;
            }

            public ProductDetailsParams build() {
                // Only the product details are checked here; the real builder also throws when a
                // subscription's product details come without an offer token.
                if (productDetails == null) throw new IllegalArgumentException("ProductDetails is required");
                return new ProductDetailsParams(this);
            }
        }
    }
}
