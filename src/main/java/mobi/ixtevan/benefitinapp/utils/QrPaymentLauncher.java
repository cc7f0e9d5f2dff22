/*
 * Turns a payment request into an MPQR string, picks an installed payment app and starts it with
 * the QR, the amount and an HMAC-SHA256 signature. It also relays the app's returned status to the
 * session callback. buildQr assembles the QR through MpqrObject and probes three package names. It
 * then launches the single app found, offers a chooser when several are found, or opens a store
 * page when none is. launchPayApp maps the chosen label back to its package, signs a summary
 * string with secretKey and starts that app for a result. handleTransactionResult is static and
 * matches results against the static appId set by the latest constructor call.
 */
package mobi.ixtevan.benefitinapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import mobi.ixtevan.benefitinapp.LayoutRes2;
import mobi.ixtevan.benefitinapp.StringRes2;
import mobi.ixtevan.benefitinapp.StyleRes2;
import mobi.ixtevan.benefitinapp.data.TransactionRecord;
import mobi.ixtevan.mpqr.MpqrObject;
import mobi.ixtevan.mpqr.attributes.AdditionalDataField;
import mobi.ixtevan.mpqr.attributes.CountryCode;
import mobi.ixtevan.mpqr.attributes.MasterCardTemplate;
import mobi.ixtevan.mpqr.attributes.MerchantCategoryCode;
import mobi.ixtevan.mpqr.attributes.MerchantCity;
import mobi.ixtevan.mpqr.attributes.MerchantIdentifierMasterCard2;
import mobi.ixtevan.mpqr.attributes.MerchantName;
import mobi.ixtevan.mpqr.attributes.PayloadFormatIndicator;
import mobi.ixtevan.mpqr.attributes.PointOfInitiationMethod;
import mobi.ixtevan.mpqr.attributes.TransactionAmount;
import mobi.ixtevan.mpqr.attributes.TransactionCurrencyCode;

public final class QrPaymentLauncher {

    public MpqrObject qrObject;

    public String qrString;

    public String merchantId = "";

    /**
     * Used as the HMAC key in launchPayApp.
     */
    public String secretKey = "";

    public String referenceNumber = "";

    public String amount = "";

    public String currency = "";

    /**
     * Static so that handleTransactionResult can filter results without an instance; each new
     * launcher overwrites it.
     */
    public static String appId = "";

    public final Activity activity;

    /**
     * Maps package name to display label; insertion order (dev, test, prod) is the chooser's order
     * and the search order in launchPayApp.
     */
    public final LinkedHashMap<String, String> installedApps = new LinkedHashMap<>();

    public QrPaymentLauncher(
        Activity activity,
        String appId,
        String deviceId,
        String secretKey,
        String referenceNumber,
        String amount,
        String currency) {
        this.qrString = "";
        this.activity = activity;
        QrPaymentLauncher.appId = appId;
        this.merchantId = deviceId;
        this.secretKey = secretKey;
        this.referenceNumber = referenceNumber;
        this.amount = amount;
        this.currency = currency;
    }

    /**
     * Null intents, any other action, and results whose appId is missing or differs from the
     * latest launcher's are all ignored. A matching result is copied into a TransactionRecord and
     * routed by the isSuccess extra, which counts as false when absent. getInstance is
     * dereferenced directly, so a started session with a callback must exist here.
     */
    public static void handleTransactionResult(Intent data) {
        if (data != null) {
            if ("benefitinapp.foo.mobi.benefitinappsdk.transactionstatus".equalsIgnoreCase(data.getAction())) {
                String amount = data.getStringExtra("amount");
                String merchant = data.getStringExtra("merchant");
                String referenceNumber = data.getStringExtra("referenceNumber");
                String merchantId = data.getStringExtra("merchantId");
                String terminalId = data.getStringExtra("terminalId");
                String currency = data.getStringExtra("currency");
                String appId = data.getStringExtra("appId");
                String cardNumber = data.getStringExtra("cardNumber");
                String message = data.getStringExtra("message");
                boolean isSuccess = data.getBooleanExtra("isSuccess", false);
                if (appId != null && appId.equals(QrPaymentLauncher.appId)) {
                    TransactionRecord transactionRecord = new TransactionRecord();
                    transactionRecord.setAmount(amount);
                    transactionRecord.setMerchant(merchant);
                    transactionRecord.setReferenceNumber(referenceNumber);
                    transactionRecord.setMerchantId(merchantId);
                    transactionRecord.setTerminalId(terminalId);
                    transactionRecord.setCurrency(currency);
                    transactionRecord.setCardNumber(cardNumber);
                    transactionRecord.setMessage(message);
                    if (isSuccess) {
                        PaymentSession session = PaymentSession.getInstance();
                        session.getCallback().onTransactionSuccess(transactionRecord);
                    } else {
                        PaymentSession session = PaymentSession.getInstance();
                        session.getCallback().onTransactionFail(transactionRecord);
                    }
                }
            }
        }
    }

    public final void buildQr(
        String deviceId,
        String amount,
        String countryCode,
        String currencyCode,
        String merchantCategoryCode,
        String merchantName,
        String merchantCity,
        String cardNumber,
        String appId) {
        // A fresh MpqrObject is made on each call, and attributes may be added in any order
        // because build sorts them by numeric tag.
        qrObject = new MpqrObject();
        qrObject.addAttribute(new PayloadFormatIndicator());
        qrObject.addAttribute(new PointOfInitiationMethod());
        // Lengths are character counts as decimal strings, e.g. an 8-character deviceId gives "8";
        // Attribute's constructor widens a one-character length to "08". A null deviceId throws
        // here.
        qrObject.addAttribute(
            new MerchantIdentifierMasterCard2(deviceId, String.valueOf(deviceId.length())));
        qrObject.addAttribute(new MerchantCategoryCode(merchantCategoryCode));
        qrObject.addAttribute(new TransactionCurrencyCode(currencyCode));
        qrObject.addAttribute(
            new TransactionAmount(
                String.valueOf(amount), "" + String.valueOf(amount).length()));
        qrObject.addAttribute(new CountryCode(countryCode));
        qrObject.addAttribute(
            new MerchantName(merchantName, String.valueOf(merchantName.length())));
        qrObject.addAttribute(new MerchantCity(merchantCity, String.valueOf(merchantCity.length())));
        AdditionalDataField additionalDataField = new AdditionalDataField();
        // cardNumber and appId become sub-fields 05 and 07 of the additional data field; deviceId
        // is repeated as entry 01 of the template below.
        additionalDataField.addDataField("05", cardNumber);
        additionalDataField.addDataField("07", appId);
        qrObject.addAttribute(additionalDataField);
        MasterCardTemplate masterCardTemplate = new MasterCardTemplate();
        masterCardTemplate.addEntry("01", deviceId);
        qrObject.addAttribute(masterCardTemplate);
        // launchPayApp sends this string, so buildQr must run first or the empty string from the
        // constructor goes out.
        qrString = qrObject.build();

        PackageManager pm = activity.getPackageManager();
        boolean isDevApplicationInstalled;
        boolean isTestApplicationInstalled;
        boolean isProdApplicationInstalled;
        // A missing package throws NameNotFoundException, which is read as not installed.
        try {
            pm.getPackageInfo("mobi.ixtevan.benefitdev", 0);
            isDevApplicationInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isDevApplicationInstalled = false;
        }
        try {
            pm.getPackageInfo("mobi.ixtevan.benefittest", 0);
            isTestApplicationInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isTestApplicationInstalled = false;
        }
        try {
            pm.getPackageInfo("mobi.ixtevan.benefit", 0);
            isProdApplicationInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isProdApplicationInstalled = false;
        }
        if (isDevApplicationInstalled) {
            installedApps.put("mobi.ixtevan.benefitdev", activity.getString(StringRes2.dbenefitpay));
        }
        if (isTestApplicationInstalled) {
            installedApps.put("mobi.ixtevan.benefittest", activity.getString(StringRes2.tbenefitpay));
        }
        if (isProdApplicationInstalled) {
            installedApps.put("mobi.ixtevan.benefit", activity.getString(StringRes2.benefitpay));
        }
        // With two or more apps the chooser preselects the first label, but nothing launches until
        // an item is tapped; the tap launches that label's app and closes the dialog.
        if (installedApps.size() > 1) {
            final List<String> choices = new ArrayList<>(installedApps.values());
            ArrayAdapter<String> appsAdapter =
                new ArrayAdapter<>(activity, LayoutRes2.item_alert_dialog, choices);
            AlertDialog.Builder builder =
                new AlertDialog.Builder(activity, StyleRes2.MyAlertDialogTheme);
            builder.setSingleChoiceItems(
                appsAdapter,
                0,
                (dialog, which) -> {
                    String choice = choices.get(which);
                    launchPayApp(choice);
                    dialog.dismiss();
                });
            AlertDialog dialog = builder.create();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialog.show();
        } else if (installedApps.size() == 1) {
            List<String> choices = new ArrayList<>(installedApps.values());
            launchPayApp(choices.get(0));
        } else {
            // With no app installed, the Google Play listing opens when Play Services reports
            // SUCCESS and another store page opens otherwise; any exception during the check also
            // falls back to the Play listing.
            try {
                GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
                int resultCode =
                    googleApiAvailability.isGooglePlayServicesAvailable(activity.getApplicationContext());
                if (resultCode == ConnectionResult.SUCCESS) {
                    activity.startActivity(
                        new Intent(Intent.ACTION_VIEW,
                            Uri.parse(
                                "https://play.google.com/store/apps/details?id=mobi.ixtevan.benefit")));
                } else {
                    activity.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://appgallery.huawei.com/app/C102874009")));
                }
            } catch (Exception ignored) {
                activity.startActivity(
                    new Intent(Intent.ACTION_VIEW,
                        Uri.parse(
                            "https://play.google.com/store/apps/details?id=mobi.ixtevan.benefit")));
            }
        }
    }

    /**
     * name is a display label, not a package, and the loop takes the first entry carrying it. If
     * none matches, appName stays empty and the component names no package.
     */
    public final void launchPayApp(String name) {
        Intent intent = new Intent();

        String appName = "";
        for (Map.Entry<String, String> item : installedApps.entrySet()) {
            if (name.equals(item.getValue())) {
                appName = item.getKey();
                break;
            }
        }

        intent.setClassName(appName, "mobi.ixtevan.walletbase.base.BenefitInAppHandlingActivity");
        intent.setAction("mobi.ixtevan.benefitpay.pay");
        // Lets the intent reach the target app even while it is in the stopped state.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("isFromInApp", true);
        intent.putExtra("appId", appId);
        intent.putExtra("merchantId", merchantId);
        intent.putExtra("qrString", qrString);
        intent.putExtra("amount", amount);
        String currencyCode = currency;
        String cur = CurrencyUtil.getCurrencyName(activity, currencyCode);
        // Signed summary text; with appId "A", merchantId "M", referenceNumber "R" and amount
        // "1.5" it reads
        // appId="A",merchantId="M",referenceNumber="R",transactionAmount="1.5",transactionCurrency="
        // followed by the currency name.
        String msg =
            "appId=\""
                + appId
                + "\",merchantId=\""
                + merchantId
                + "\",referenceNumber=\""
                + referenceNumber
                + "\",transactionAmount=\""
                + amount
                + "\",transactionCurrency=\""
                + cur
                + "";

        Mac sha256;
        String hashedString = "";
        // Key and message are encoded as US-ASCII, and the MAC goes out as Base64 with NO_WRAP so
        // it has no line breaks. If HmacSHA256 is unavailable or the key is rejected, hashedString
        // stays empty and is still sent.
        Charset asciiCs = Charset.forName("US-ASCII");
        try {
            sha256 = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKey =
                new SecretKeySpec(asciiCs.encode(this.secretKey).array(), "HmacSHA256");
            sha256.init(secretKey);

            byte[] array = sha256.doFinal(asciiCs.encode(msg).array());
            hashedString = Base64.encodeToString(array, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
        }

        intent.putExtra("hashedString", hashedString);
        intent.putExtra("type", "inapp");
        // The payment app's reply comes back to this activity's onActivityResult under request
        // code 238.
        activity.startActivityForResult(intent, 238);
    }
}
