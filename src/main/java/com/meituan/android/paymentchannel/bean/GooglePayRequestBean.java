/*
 * Request object for Google Pay, turned into JSON by toString through GlobalJsonUtils. A new
 * instance already holds one CARD payment method plus empty transaction and merchant info. Its
 * defaults include API version 2.0, a FINAL price status, DEFAULT checkout option and a required
 * FULL billing address. Callers fill the empty strings and lists before serializing. The nested
 * types mirror the JSON nesting, and @Keep keeps their field names intact under code shrinking so
 * they match the JSON keys.
 */
package com.meituan.android.paymentchannel.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class GooglePayRequestBean {
    public int apiVersion = 2;
    public int apiVersionMinor = 0;
    public List<AllowedPaymentMethod> allowedPaymentMethods = new ArrayList<>();
    public TransactionInfo transactionInfo = new TransactionInfo();
    public MerchantInfo merchantInfo = new MerchantInfo();

    public GooglePayRequestBean() {
        // Adds exactly one default method, so allowedPaymentMethods.get(0) is the entry to
        // configure.
        allowedPaymentMethods.add(new AllowedPaymentMethod());
    }

    @NonNull
    @Override
    public String toString() {
        String json = GlobalJsonUtils.toJson(this);
        // Falls back to "{}" if serialization returns null, keeping the @NonNull contract.
        return json != null ? json : "{}";
    }

    @Keep
    public static class AllowedPaymentMethod {
        public String type = "CARD";
        public PaymentMethodParameters parameters = new PaymentMethodParameters();
        public TokenizationSpecification tokenizationSpecification = new TokenizationSpecification();
    }

    @Keep
    public static class BillingAddressParameters {
        public String format = "FULL";
    }

    @Keep
    public static class PaymentMethodParameters {
        /**
         * Both lists start empty and must be filled before the request is sent.
         */
        public List<String> allowedAuthMethods = new ArrayList<>();
        public List<String> allowedCardNetworks = new ArrayList<>();
        public boolean billingAddressRequired = true;
        public BillingAddressParameters billingAddressParameters = new BillingAddressParameters();
    }

    @Keep
    public static class TokenizationParameters {
        public String publicKey = "";
        public String protocolVersion = "";
    }

    @Keep
    public static class MerchantInfo {
        public String merchantName = "";
        public String merchantId = "";
    }

    @Keep
    public static class TokenizationSpecification {
        public String type = "";
        public TokenizationParameters parameters = new TokenizationParameters();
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
