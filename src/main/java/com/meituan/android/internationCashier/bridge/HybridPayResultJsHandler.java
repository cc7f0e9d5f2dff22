/*
 * Ends a hybrid payment flow when the page reports its outcome with action "finish". exec checks
 * the host activity and arguments, turns the optional data.status into a result, answers the page,
 * then broadcasts a local "StartPayResult" intent. It also sets that intent as the activity result
 * and, by default, closes the activity.
 */
package com.meituan.android.internationCashier.bridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.webview.jshandler.PayBaseJsHandler;
import com.sankuai.globalpay.service.container.webview.jshandler.FinanceJsHandler;
import com.sankuai.meituan.android.knb.bean.KNBJsErrorInfo;

import org.json.JSONObject;

public class HybridPayResultJsHandler extends PayBaseJsHandler implements FinanceJsHandler {

    @Override
    public String getMethodName() {
        return "icpay.hybridPayResult";
    }

    @Override
    public String getSignature() {
        return "rQaKX11JhUQjo1HSJ5V6tYDzyFsGZ6d/MQKNcd5ingdZOgVrTWOevOmaf5DCOt4Z1x+sI9XQG9ZlRIzR/plNvg==";
    }

    @Override
    public void exec() {
        super.exec();
        Activity activity = jsHost().getActivity();
        if (activity == null) {
            jsCallbackError(KNBJsErrorInfo.Error_5_Container_Type_Not_Support);
            return;
        }
        JSONObject jsonObject = jsBean().argsJson;
        if (jsonObject == null) {
            jsCallbackError(KNBJsErrorInfo.Error_520_Params_Not_Enough);
            return;
        }
        // Only "finish" is handled; any other action is refused before an intent is built, so
        // nothing is broadcast and the activity stays open.
        String action = jsonObject.optString("action");
        if (!"finish".equals(action)) {
            jsCallbackError(KNBJsErrorInfo.Error_7_Api_Not_Support);
            return;
        }
        JSONObject data = jsonObject.optJSONObject("data");
        String status;
        // A missing data object counts as success. A data object with an empty or missing status
        // answers the page with an error but still closes out the flow as a cancel.
        if (data == null) {
            jsCallback();
            status = "success";
        } else {
            status = data.optString("status");
            if (TextUtils.isEmpty(status)) {
                jsCallbackError(KNBJsErrorInfo.Error_521_Params_Miss_or_Invalid);
                status = "cancel";
            } else {
                jsCallback();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("pay_extra_data", new JsonObject().toString());
        // resultData carries the page's data object as JSON text, or "{}" when none was sent;
        // pay_extra_data is always "{}".
        intent.putExtra("resultData", data == null ? new JsonObject().toString() : data.toString());
        // -1 is Activity.RESULT_OK; it becomes 0 (RESULT_CANCELED) only for statuses other than
        // success and fail.
        int result = -1;
        intent.putExtra("resultCode", -1);
        // c starts at 2, the cancel case, and is picked by string hash and then confirmed with
        // equals: "success" gives 0, "fail" gives 1, "cancel" keeps 2, and anything else gives
        // 65535. For example, "fail" hashes to 3135262, equals matches, and c becomes 1.
        char c = 2;
        switch (status.hashCode()) {
            case -1867169789:
                if (status.equals("success")) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case -1367724422:
                if (status.equals("cancel")) {
                    break;
                }
                c = 65535;
                break;
            case 3135262:
                if (status.equals("fail")) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        // Success adds result 1 and fail adds result 2, and both keep activity result -1. Cancel
        // and unknown statuses add no result extra and set activity result 0; for example,
        // "pending" gives c 65535 and then setResult(0, intent).
        switch (c) {
            case 0:
                intent.putExtra("result", 1);
                break;
            case 1:
                intent.putExtra("result", 2);
                break;
            default:
                result = 0;
                break;
        }
        // The broadcast goes out before setResult and finish, and it carries the same intent the
        // caller later receives as its result.
        intent.setAction("StartPayResult");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        activity.setResult(result, intent);
        // Closing is the default; the page must pass is_close_page false to keep the activity
        // open.
        if (jsonObject.optBoolean("is_close_page", true)) {
            activity.finish();
        }
    }

    public Class<?> getHandlerClass() {
        return getClass();
    }
}
