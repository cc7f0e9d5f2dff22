/*
 * Card brand names, each equal to a top-level key and cardType value in CardPayRegex's built-in
 * rule table, so brand strings can be compared directly.
 */
package com.meituan.android.internationCashier.card;

public class CardPayConstants {

    public static final String CARD_BRAND_VISA = "Visa";
    public static final String CARD_BRAND_MASTER_CARD = "MasterCard";
    public static final String CARD_BRAND_AMEX = "Amex";
    public static final String CARD_BRAND_JCB = "JCB";
    public static final String CARD_BRAND_UNION_PAY = "UnionPay";

}
