/*
 * Starts a Pix payment by leaving the app. A non-empty appLink is opened as a URI. Otherwise a
 * known subPaymentOption is mapped to a bank app's package, and that app is launched. In either
 * case this object is registered with RedirectActivity under "pix", but only when an activity is
 * actually started. Each failure path sends one JS callback and a FAIL end report instead.
 */
package com.meituan.android.paymentchannel.paymentmethod;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paymentchannel.activity.RedirectActivity;
import com.sankuai.meituan.android.knb.bean.KNBJsErrorInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PixPaymentMethod extends BasePaymentMethod {

    /**
     * Maps each sub-option key to its bank app; the "redirectpay" and "redirectlink" keys of one
     * bank share the same package name and flag.
     */
    public static final HashMap<String, AppInfo> appInfos;

    static {
        appInfos = new HashMap<>();

        // nu 巴西
        appInfos.put("pix_redirectpay_nubank", new AppInfo("com.nu.production", 0x100));
        appInfos.put("pix_redirectlink_nubank", new AppInfo("com.nu.production", 0x100));
        // itau 巴西
        appInfos.put("pix_redirectpay_itau", new AppInfo("com.itau", 0x200));
        appInfos.put("pix_redirectlink_itau", new AppInfo("com.itau", 0x200));
        // santander 巴西
        appInfos.put("pix_redirectpay_santander", new AppInfo("com.santander.app", 0x400));
        appInfos.put("pix_redirectlink_santander", new AppInfo("com.santander.app", 0x400));
        // bb 巴西
        appInfos.put("pix_redirectpay_bb", new AppInfo("br.com.bb.android", 0x800));
        appInfos.put("pix_redirectlink_bb", new AppInfo("br.com.bb.android", 0x800));
        // bradesco 巴西
        appInfos.put("pix_redirectpay_bradesco", new AppInfo("com.bradesco", 0x1000));
        appInfos.put("pix_redirectlink_bradesco", new AppInfo("com.bradesco", 0x1000));
        // c6_bank 巴西
        appInfos.put("pix_redirectpay_c6_bank", new AppInfo("com.c6bank.app", 0x2000));
        appInfos.put("pix_redirectlink_c6_bank", new AppInfo("com.c6bank.app", 0x2000));
    }

    @Override
    public final String getPaymentType() {
        return "pix";
    }


    @Override
    public final void startPayment(@NonNull Activity activity,
                                   @NonNull BaseJsHandler jsHandler,
                                   @NonNull JSONObject paymentParams) {
        reportPaymentStart(getPaymentType(), paymentParams);
        this.mBaseJsHandler = jsHandler;
        // optString gives an empty string for a missing key, and the string "null" is treated as
        // absent too.
        String subPaymentOption = paymentParams.optString("subPaymentOption");
        String appLink = paymentParams.optString("appLink");
        if (!TextUtils.isEmpty(appLink) && !appLink.equals("null")) {
            // Registration happens before startActivity. If no app can handle the URI, the
            // exception leads to error 521 and a FAIL report.
            RedirectActivity.registerMethod("pix", this);
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appLink));
                activity.startActivity(intent);
            } catch (Exception e) {
                jsHandler.jsCallbackError(KNBJsErrorInfo.Error_521_Params_Miss_or_Invalid);
                reportPaymentEnd(getPaymentType(), PaymentStatus.FAIL, e.toString());
            }
        } else if (!TextUtils.isEmpty(subPaymentOption) && appInfos.containsKey(subPaymentOption)) {
            AppInfo appInfo = appInfos.get(subPaymentOption);
            String packageName = appInfo.packageName;
            if (!TextUtils.isEmpty(packageName)) {
                // getLaunchIntentForPackage returns null when the package has no launchable
                // activity, for example when the bank app is not installed.
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    RedirectActivity.registerMethod("pix", this);
                    activity.startActivity(intent);
                } else {
                    try {
                        // Unlike the Google Pay callbacks, this payload has no "status" key: it is
                        // {"result":"toast","response":{}}.
                        JSONObject data = new JSONObject();
                        data.put("result", "toast");
                        data.put("response", new JSONObject());
                        jsHandler.jsCallback(data);
                        reportPaymentEnd(getPaymentType(), PaymentStatus.FAIL, data.toString());
                    } catch (JSONException ignored) {
                    }
                }
            }
        } else {
            // sub_payment_option 参数错误
            jsHandler.jsCallbackError(KNBJsErrorInfo.Error_520_Params_Not_Enough);
            // Error 520 covers both a missing subPaymentOption and one that has no entry in
            // appInfos.
            reportPaymentEnd(getPaymentType(), PaymentStatus.FAIL, "subPaymentOption is null");
        }
    }

    /**
     * Pairs a bank app's package name with a flag value that is set here but not read in this
     * class.
     */
    public static final class AppInfo {
        public final String packageName;

        public final int flag;

        public AppInfo(String packageName, int flag) {
            this.packageName = packageName;
            this.flag = flag;
        }
    }
}
