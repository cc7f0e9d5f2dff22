/*
 * Copies text from the page to the system clipboard for "icpay.setPasteboard" and, when asked,
 * shows a toast afterwards. exec requires a non-empty content string, turns clipboard exceptions
 * into a permission error, and passes success to handleCopySuccess. handleCopySuccess shows the
 * optional toast and replies {"status":"success"}.
 */
package com.meituan.android.internationCashier.bridge;

import android.app.Activity;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.clipboard.ClipboardHelper;
import com.sankuai.globalpay.service.container.webview.jshandler.FinanceJsHandler;
import com.sankuai.globalpay.service.ui.theme.ToastUtils;
import com.sankuai.meituan.android.knb.bean.KNBJsErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPasteboardJsHandler extends BaseJsHandler implements FinanceJsHandler {


    @Override
    public String getMethodName() {
        return "icpay.setPasteboard";
    }

    @Override
    public String getSignature() {
        return "PAhdwa8Z8csiwaxxF7GHGD/MekTW3xKjQrPVuD0EpC7wMb4VAJkH+2QKu9InbmeIaw/J1OU8Lmp874ReLHYIdA==";
    }

    @Override
    public void exec() {
        // With null as the fallback, an absent key reads as null, which the isEmpty check below
        // rejects along with "".
        String content = jsBean().argsJson.optString("content", null);
        JSONObject toast = jsBean().argsJson.optJSONObject("toast");
        if (TextUtils.isEmpty(content)) {
            jsCallbackError(KNBJsErrorInfo.Error_520_Params_Not_Enough);
            return;
        }
        // IllegalStateException and SecurityException pass different codes, but each returns right
        // after the error, so no success reply follows.
        try {
            ClipboardHelper.setText(content, null, null);
        } catch (IllegalStateException e) {
            reportPermissionError(ClipboardHelper.CODE_UNAVAILABLE, e);
            return;
        } catch (SecurityException e) {
            reportPermissionError(ClipboardHelper.CODE_REFUSED, e);
            return;
        }
        handleCopySuccess(toast);
    }

    /**
     * The toast needs non-empty content, a positive duration and an available activity; missing
     * any of these skips only the toast, not the reply. A duration of 1.5 seconds becomes
     * (int)(1.5 * 1000) = 1500 ms.
     */
    void handleCopySuccess(JSONObject toast) {
        Activity activity;
        if (toast != null) {
            String content = toast.optString("content", null);
            double optDouble = toast.optDouble("duration", 0.0d);
            if (!TextUtils.isEmpty(content) && optDouble > 0.0d && (activity = jsHost().getActivity()) != null) {
                // duration 以秒为单位，转换为毫秒
                ToastUtils.showToast(activity, content, (int) (optDouble * 1000));
            }
        }
        try {
            JSONObject result = new JSONObject();
            result.put("status", "success");
            jsCallback(result);
        } catch (JSONException e) {
            jsCallbackError(KNBJsErrorInfo.Error_8_System_Api);
        }
    }

    /**
     * Sends the same Error_543 reply whichever code is passed.
     */
    void reportPermissionError(int i, Exception exc) {
        jsCallbackError(KNBJsErrorInfo.Error_543_No_Permission);
    }

    public Class<?> getHandlerClass() {
        return getClass();
    }
}
