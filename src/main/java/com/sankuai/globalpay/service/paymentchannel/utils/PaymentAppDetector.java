/*
 * Probes the device for installed payment apps by asking the package manager for fixed package
 * names, and getInstalledPaymentFlags folds the results into one int bitmask: fixed bits for
 * wallets and WeChat, the pay-method module's support check, and PIX bank bits taken from
 * PixBankRegistry. Each check is independent, so a missing app or a failing WeChat probe only
 * clears its own bit.
 */
package com.sankuai.globalpay.service.paymentchannel.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CipsInfoHelper;
import com.sankuai.globalpay.service.bundle.GPModuleService;
import com.sankuai.globalpay.service.config.PayBaseConfig;
import com.sankuai.globalpay.service.report.type.Lx;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Checks whether payment apps are installed.
 */
public final class PaymentAppDetector {

    public static int getInstalledPaymentFlags(Context context) {
        // Bit 1 is HK Alipay and bit 2 Alipay; with only those two installed the result is 3.
        int flags = isHkAlipayInstalled(context) ? 1 : 0;
        if (isAlipayInstalled(context)) flags |= 2;
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context, PayBaseConfig.getProvider().getAppId());
            // minimum WeChat SDK level that supports payment
            if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 570425345) flags |= 4;
        } catch (Exception e) {
            // A failure creating or querying the WeChat API is reported as an Lx error event
            // carrying the class name and message, and bit 4 stays clear.
            Lx lx = Lx.create();
            lx.setEventName("b_forex_pay_common_error_sc");
            lx.putParam(PaymentAppDetector.class.getSimpleName(), "class_name");
            lx.putParam(e.getMessage(), "error_message");
            lx.send();
        }
        // Bit 0x10 comes from the pay-method module's own support check, not a package lookup.
        if (GPModuleService.getInstance().getPayMethodModule().isSupported(context)) flags |= 0x10;
        if (isHsbcInstalled(context)) flags |= 0x20;
        if (isOctopusInstalled(context)) flags |= 0x40;
        if (isBocpayInstalled(context)) flags |= 0x80;
        if (isBenefitInstalled(context)) flags |= 0x4000;
        if (isPackageInstalled(context, "sa.com.stcpay")) flags |= 0x8000;

        // Dynamic traversal of PIX registered banks (registration source: PixBankRegistry)
        for (Map.Entry<String, Integer> entry : PixBankRegistry.getBankFlags().entrySet()) {
            // Registry bits run from 256 to 8192, between 0x80 and 0x4000, so they don't collide
            // with the fixed bits; e.g. an installed com.itau adds 512.
            if (isPackageInstalled(context, entry.getKey())) flags |= entry.getValue();
        }
        return flags;
    }

    // === Individual payment channel detection ===

    public static boolean isHkAlipayInstalled(Context context) {
        return isPackageInstalled(context, "hk.alipay.wallet");
    }

    public static boolean isAlipayInstalled(Context context) {
        return isPackageInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isBocpayInstalled(Context context) {
        // In a test environment a second package also counts; otherwise only com.bochk.bocpay
        // does.
        if (CipsInfoHelper.checkTestEnvironment(context)) {
            return isPackageInstalled(context, "com.bochk.ewallet")
                    || isPackageInstalled(context, "com.bochk.bocpay");
        }
        return isPackageInstalled(context, "com.bochk.bocpay");
    }

    public static boolean isOctopusInstalled(Context context) {
        return isPackageInstalled(context, "com.octopuscards.nfc_reader");
    }

    public static boolean isHsbcInstalled(Context context) {
        return isPackageInstalled(context, "hk.com.hsbc.paymefromhsbc");
    }

    public static boolean isBenefitInstalled(Context context) {
        return isPackageInstalled(context, "mobi.ixtevan.benefit")
                || isPackageInstalled(context, "mobi.ixtevan.benefittest");
    }

    /**
     * Whether the package with the given name is installed.
     */
    public static boolean isPackageInstalled(Context context, String pkg) {
        // A null context or empty name returns false without a lookup; any exception from
        // getPackageInfo, such as a package not found, also returns false.
        if (context != null && !TextUtils.isEmpty(pkg)) {
            try {
                context.getPackageManager().getPackageInfo(pkg, 16384);
                return true;
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return false;
    }
}
