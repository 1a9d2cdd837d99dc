/*
 * Holds store product details; getBillingPeriod gives the caller's default when billingPeriod is
 * empty, else its first digit, so "P7D" gives "7" and "P14D" gives "1".
 */
package com.melnovio.mod.data.model;

import com.melnovio.mod.utils.EmptyUtils;

public class Product {
    public String productId;
    public String productType;
    public String priceCurrencyCode;
    public String billingPeriod;
    public boolean isTreeTrial;
    public String price;

    private String getNumberDay(String day, int defaultNumber) {
        for (char c : day.toCharArray()) {
            if (Character.isDigit(c)) {
                return String.valueOf(c);
            }
        }
        return String.valueOf(defaultNumber);
    }

    public String getBillingPeriod(int defaultNumber) {
        if (EmptyUtils.isEmpty(billingPeriod)) {
            return String.valueOf(defaultNumber);
        }
        return getNumberDay(billingPeriod, defaultNumber);

    }

}
