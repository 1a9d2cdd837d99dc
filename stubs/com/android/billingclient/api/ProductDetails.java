// Stand-in for Google Play Billing (billing 5.x-6.x): details of the one product a test offers
// through BillingClient.setTestProduct; a subscription has one monthly USD offer, one phase.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class ProductDetails {
    private final String productId;
    private final String productType;
    private final PricingPhase price;

    ProductDetails(String productId, String productType, String formattedPrice) {
        this.productId = productId;
        this.productType = productType;
        this.price = new PricingPhase(formattedPrice);
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        if (!BillingClient.ProductType.SUBS.equals(productType)) {
            return null;
        }
        return Collections.singletonList(new SubscriptionOfferDetails(price));
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        if (!BillingClient.ProductType.INAPP.equals(productType)) {
            return null;
        }
        return new OneTimePurchaseOfferDetails(price.getFormattedPrice());
    }

    public static class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }

    public static class SubscriptionOfferDetails {
        private final PricingPhase phase;

        SubscriptionOfferDetails(PricingPhase phase) {
            this.phase = phase;
        }

        public String getOfferToken() {
            // One fixed token for every offer; Play Billing gives each offer its own.
            return "test-offer-token";
        }

        public PricingPhases getPricingPhases() {
            return new PricingPhases(Collections.singletonList(phase));
        }
    }

    public static class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static class PricingPhase {
        private final String formattedPrice;

        PricingPhase(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        /** From the digits of the formatted price, e.g. "$1.99" gives 1990000; none gives 0 (a free trial). */
        public long getPriceAmountMicros() {
            java.util.regex.Matcher number = java.util.regex.Pattern.compile("\\d+(\\.\\d+)?")
                    .matcher(formattedPrice == null ? "" : formattedPrice);
            // Play Billing reports the stored amount; this reads only the first number, so "1,99"
            // gives 1000000.
            return number.find() ? Math.round(Double.parseDouble(number.group()) * 1_000_000) : 0;
        }

        public String getBillingPeriod() {
            // Always one month here; Play Billing reports each phase's own period.
            return "P1M";
        }

        public String getPriceCurrencyCode() {
            // Always USD here; Play Billing reports the product's currency.
            return "USD";
        }
    }
}
