/*
 * Starts a "pix" payment by opening either an app link or a bank app chosen through
 * subPaymentOption. An appLink in extraJson takes priority. Failing that, a bank known to
 * PixBankRegistry is mapped to a package, and that package's launch intent is started. With
 * neither, the page gets error 520. This instance is registered under "pix" only on the two launch
 * paths, and no success is reported here.
 */
package com.sankuai.globalpay.paymentchannel.pix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.globalpay.service.paymentchannel.ResultStatus;
import com.sankuai.globalpay.service.paymentchannel.base.AbstractPaymentMethod;
import com.sankuai.globalpay.service.paymentchannel.utils.PixBankRegistry;
import com.sankuai.meituan.android.knb.bean.KNBJsErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PixPaymentMethod extends AbstractPaymentMethod {

    @Override
    public final String getKey() {
        return "pix";
    }

    @Override
    public final void startPayment(Activity activity, BaseJsHandler jsHandler, JSONObject extraJson) {
        reportPaymentStart("pix", extraJson);
        this.jsHandler = jsHandler;
        // extraJson must be non-null because it is read without a check; unlike the other
        // channels, it is neither stored nor parsed into payData.
        String subPaymentOption = extraJson.optString("subPaymentOption");
        String appLink = extraJson.optString("appLink");
        // The literal text "null" counts as absent, because a JSON null read with optString comes
        // back as that text.
        if (!TextUtils.isEmpty(appLink) && !appLink.equals("null")) {
            //使用appLink支付
            registerActive("pix", this);
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appLink));
                activity.startActivity(intent);
            } catch (Exception e) {
                jsHandler.jsCallbackError(KNBJsErrorInfo.Error_521_Params_Miss_or_Invalid);
                reportPaymentEnd("pix", ResultStatus.FAIL, e.toString());
                return;
            }
        } else if (!TextUtils.isEmpty(subPaymentOption) && PixBankRegistry.containsBank(subPaymentOption)) {
            //没有返回appLink使用subPaymentOption字段返回
            String targetPackage = PixBankRegistry.getRedirectPackage(subPaymentOption);
            // A known bank whose package is empty falls through with no callback and no end
            // report.
            if (!TextUtils.isEmpty(targetPackage)) {
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(targetPackage);
                if (intent != null) {
                    registerActive("pix", this);
                    activity.startActivity(intent);
                } else {
                    //无法获取的跳转信息，直接toast提示错误
                    try {
                        JSONObject data = new JSONObject();
                        // The page receives {"result":"toast","response":{}}; a JSONException
                        // while building it is swallowed, which leaves the page without a
                        // callback.
                        data.put("result", "toast");
                        data.put("response", new JSONObject());
                        jsHandler.jsCallback(data);
                        reportPaymentEnd("pix", ResultStatus.FAIL, data.toString());
                    } catch (JSONException e) {
                    }
                }
            }
        } else {
            // Reached when there is no usable appLink and subPaymentOption is empty or not a known
            // bank.
            jsHandler.jsCallbackError(KNBJsErrorInfo.Error_520_Params_Not_Enough);
            reportPaymentEnd("pix", ResultStatus.FAIL, "subPaymentOption is null");
        }
    }

}
