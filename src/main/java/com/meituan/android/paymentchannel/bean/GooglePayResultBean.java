/*
 * Shape of the payment data Google Pay returns, for parsing that JSON into fields named like its
 * keys. Fields start unset and stay null, false or 0 when the JSON leaves them out. The token and
 * its type sit in paymentMethodData.tokenizationData, while card and billing details sit in
 * paymentMethodData.info.
 */
package com.meituan.android.paymentchannel.bean;

import androidx.annotation.Keep;

@Keep
public class GooglePayResultBean {
    public int apiVersion;
    public int apiVersionMinor;
    /**
     * Null when absent from the parsed JSON, so check it before reaching info or tokenizationData.
     */
    public PaymentMethodData paymentMethodData;

    @Keep
    public static class AssuranceDetails {
        public boolean accountVerified;
        public boolean cardHolderAuthenticated;
    }

    @Keep
    public static class BillingAddress {
        public String address1;
        public String address2;
        public String address3;
        public String administrativeArea;
        public String countryCode;
        public String locality;
        public String name;
        public String postalCode;
        public String sortingCode;
    }

    @Keep
    public static class Info {
        public AssuranceDetails assuranceDetails;
        /**
         * cardDetails is a plain string here, not a nested object.
         */
        public String cardDetails;
        public String cardNetwork;
        public BillingAddress billingAddress;
    }

    @Keep
    public static class PaymentMethodData {
        public String description;
        public Info info;
        public TokenizationData tokenizationData;
        public String type;
    }

    @Keep
    public static class TokenizationData {
        public String token;
        public String type;
    }
}
