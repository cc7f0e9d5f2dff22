/*
 * Mirrors the JSON returned after the Google Pay sheet completes: the nested classes follow the
 * object nesting, with the token in paymentMethodData.tokenizationData.token and the card network,
 * cardDetails and billing address under info.
 */
package com.sankuai.globalpay.service.paymentchannel.bean;

import androidx.annotation.Keep;

/**
 * Google pay pop results data structure
 */
@Keep
public class GooglePayResultBean {
    public int apiVersion;
    public int apiVersionMinor;
    public PaymentMethodData paymentMethodData;

    @Keep
    public static class PaymentMethodData {
        public String description;
        public String type;
        public Info info;
        public TokenizationData tokenizationData;
    }

    @Keep
    public static class TokenizationData {
        public String type;
        public String token;
    }

    @Keep
    public static class Info {
        public AssuranceDetails assuranceDetails;
        public BillingAddress billingAddress;
        public String cardNetwork;
        public String cardDetails;
    }

    @Keep
    public static class AssuranceDetails {
        /**
         * Primitive booleans default to false, so they can't tell an absent value from an explicit
         * false.
         */
        public boolean accountVerified;
        public boolean cardHolderAuthenticated;
    }

    @Keep
    public static class BillingAddress {
        public String countryCode;
        public String postalCode;
        public String name;
        public String locality;
        public String administrativeArea;
        public String address1;
        public String address2;
        public String address3;
        public String sortingCode;
    }
}
