/*
 * Holds one payment request as static, process-wide state: start builds a session and stores it in
 * instance, replacing any earlier one, and end clears it. validate reports the first missing or
 * unsupported field as a code. launch hands the stored values to QrPaymentLauncher, which builds
 * the QR and opens a payment app. QrPaymentLauncher.handleTransactionResult later reaches the
 * callback through getInstance, so a session must stay started until the result arrives.
 */
package mobi.ixtevan.benefitinapp.utils;

import android.app.Activity;

public final class PaymentSession {

    /**
     * The live session; null until start runs and again after end.
     */
    public static PaymentSession instance;

    public com.meituan.msi.protocol.msi.MsiSupportCallback callback;

    public String appId;

    public String merchantId;

    public String referenceNumber;

    public String cardNumber;

    public String terminalId;

    public String amount;

    public String country;

    public String currency;

    public String merchantCategoryCode;

    public String merchantName;

    public String merchantCity;

    public Activity activity;

    public static PaymentSession getInstance() {
        return instance;
    }

    public static void start(
        Activity activity,
        String appId,
        String cardNumber,
        String merchantId,
        String referenceNumber,
        String amount,
        String country,
        String currency,
        String merchantCategoryCode,
        String merchantName,
        String merchantCity,
        com.meituan.msi.protocol.msi.MsiSupportCallback callback) {
        PaymentSession session = new PaymentSession();
        session.activity = activity;
        session.appId = appId;
        session.merchantId = merchantId;
        session.referenceNumber = referenceNumber;
        session.amount = amount;
        session.country = country;
        session.currency = currency;
        session.merchantCategoryCode = merchantCategoryCode;
        session.merchantName = merchantName;
        session.merchantCity = merchantCity;
        session.callback = callback;
        // terminalId always mirrors appId, so code 11 catches an empty appId that the null-only
        // check for code 1 lets through.
        session.terminalId = appId;
        session.cardNumber = cardNumber;
        instance = session;
    }

    public static void end() {
        instance = null;
    }

    public final com.meituan.msi.protocol.msi.MsiSupportCallback getCallback() {
        return callback;
    }

    // Returns -1 when every field is valid, otherwise the error code of the first invalid field.
    public final int validate() {
        // The first failing check wins and the codes are not in ascending order: with amount and
        // currency both empty the result is 3, not 4. appId and merchantId are only null-checked,
        // so empty strings pass.
        if (appId == null) {
            return 1;
        } else if (merchantId == null) {
            return 2;
        } else if (amount == null || amount.isEmpty()) {
            return 3;
        } else if (country == null || country.isEmpty()) {
            return 7;
        } else if (currency == null || currency.isEmpty()) {
            return 4;
        } else if (merchantCategoryCode == null || merchantCategoryCode.isEmpty()) {
            return 10;
        } else if (merchantCity == null || merchantCity.isEmpty()) {
            return 9;
        } else if (merchantName == null || merchantName.isEmpty()) {
            return 8;
        } else if (terminalId == null || terminalId.isEmpty()) {
            return 11;
        } else if (cardNumber == null || cardNumber.isEmpty()) {
            return 12;
        } else if (referenceNumber.isEmpty()) {
            return 13;
        } else if (!CurrencyUtil.isSupportedCurrency(currency)) {
            return 5;
        } else {
            return -1;
        }
    }

    /**
     * launch runs no checks itself; a null merchant name or city throws inside buildQr where its
     * length is read.
     */
    public final void launch() {
        String amount = this.amount;
        String currency = this.currency;
        QrPaymentLauncher launcher =
            new QrPaymentLauncher(
                activity,
                appId,
                merchantId,
                referenceNumber,
                cardNumber,
                amount,
                currency);
        launcher.buildQr(
            merchantId,
            amount,
            country,
            currency,
            merchantCategoryCode,
            merchantName,
            merchantCity,
            cardNumber,
            appId);
    }
}
