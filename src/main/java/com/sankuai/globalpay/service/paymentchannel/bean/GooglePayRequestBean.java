/*
 * Builds the JSON request for a Google Pay sheet: public fields named after the JSON keys carry
 * defaults (API version 2.0, one CARD method, FULL billing address, FINAL price status), and the
 * caller fills the empty strings and lists before calling toString to get the JSON text.
 */
package com.sankuai.globalpay.service.paymentchannel.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

@Keep
public class GooglePayRequestBean {
    public int apiVersion = 2;
    public int apiVersionMinor = 0;
    public List<AllowedPaymentMethod> allowedPaymentMethods = new ArrayList<>();
    public TransactionInfo transactionInfo = new TransactionInfo();
    public MerchantInfo merchantInfo = new MerchantInfo();

    /**
     * Starts the list with one default card method; adding another entry yields two methods in the
     * JSON.
     */
    public GooglePayRequestBean() {
        allowedPaymentMethods.add(new AllowedPaymentMethod());
    }

    @NonNull
    @Override
    public String toString() {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        return gson.toJson(this);
    }

    @Keep
    public static class BillingAddressParameters {
        public String format = "FULL";
    }

    @Keep
    public static class PaymentMethodParameters {
        public List<String> allowedAuthMethods = new ArrayList<>();
        public List<String> allowedCardNetworks = new ArrayList<>();
        public boolean billingAddressRequired = true;
        public BillingAddressParameters billingAddressParameters = new BillingAddressParameters();
    }

    @Keep
    public static class TokenizationParameters {
        /**
         * Empty until filled; such fields are serialized as empty strings rather than omitted,
         * since Gson by default skips only null fields.
         */
        public String publicKey = "";
        public String protocolVersion = "";
    }

    @Keep
    public static class TokenizationSpecification {
        public String type = "";
        public TokenizationParameters parameters = new TokenizationParameters();
    }

    @Keep
    public static class AllowedPaymentMethod {
        public String type = "CARD";
        public PaymentMethodParameters parameters = new PaymentMethodParameters();
        public TokenizationSpecification tokenizationSpecification = new TokenizationSpecification();
    }

    @Keep
    public static class MerchantInfo {
        public String merchantName = "";
        public String merchantId = "";
    }

    @Keep
    public static class TransactionInfo {
        public String totalPrice = "";
        public String totalPriceStatus = "FINAL";
        public String countryCode = "";
        public String currencyCode = "";
        public String checkoutOption = "DEFAULT";
    }
}
