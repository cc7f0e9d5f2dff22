/*
 * Opens a QR scanner for a JS bridge call and answers the page from the activity result. exec
 * stores needResult and the start time, then asks the ScanLauncher fetched from
 * ServiceRegistryHolder to launch on the host activity. onActivityResult reads those two fields
 * when request code 103 comes back. A result_url is returned to the page only when needResult is 1
 * and the scan produced text; otherwise the extras go to QrCodeResultHandler. Errors go out
 * through jsCallback as a status fail payload built by jsCallbackErrorResult.
 */
package com.sankuai.sailor.baseadapter.commons.knb.jshandler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.android.meituan.multiprocess.i;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.base.util.QrCodeResultHandler;
import com.meituan.android.base.util.SchemeIntentBuilder;
import com.sankuai.sailor.baseadapter.commons.ScanStringIds;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 唤起扫描控件。
 *
 * @paramter
 {
 "needResult": "number"
 }
 needResult 0/1；取值为1时，需要返回扫描结果字符串；取值为0时，扫描结果交由统一处理。
 * @response
 {
 "scanResult"："string"
 }
 scanResult
 * @error
 -1/-401
 *
 */
public class ScanQRCodeJsHandler extends BaseJsHandler {

    /**
     * Implementations are looked up by this class type in ServiceRegistryHolder when the handler
     * is constructed, and launch receives the host activity.
     */
    public static abstract class ScanLauncher {
        public abstract void launch(Activity activity);
    }

    /**
     * Copied from the call arguments in exec and 0 when absent; only the value 1 makes
     * onActivityResult return the scan text to the page.
     */
    public int needResult;
    /**
     * Set just before launching; onActivityResult subtracts it from the current time to build the
     * elapsed-time text.
     */
    public long scanStartTime;
    public final ScanLauncher scanner = ServiceRegistryHolder.getInstance().getService(ScanLauncher.class);

    @Override
    public final void exec() {
        needResult = jsBean().argsJson.optInt("needResult", 0);

        SchemeIntentBuilder ibuilder = new SchemeIntentBuilder("scanQRCodeForResult");
        ibuilder.addParam(1, "needResult");
        Intent intent = ibuilder.build();

        Activity activity = jsHost().getActivity();
        if (activity != null) {
            intent.setPackage(activity.getPackageName());
            try {
                scanStartTime = System.currentTimeMillis();
                jsBean();
                scanner.launch(activity);
            } catch (ActivityNotFoundException e) {
                // Both this launch failure and a missing activity reply with code -1 through the
                // fail payload, not through jsCallbackError.
                jsCallbackErrorResult(-1, "internal error");
            }
        } else {
            jsCallbackErrorResult(-1, "internal error, context null.");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103) {
            // Elapsed time is in whole seconds by integer division, so 4,700 ms becomes "4", and
            // it fills the scan_qrcode_time string resource.
            String scanTimeCost = String.format(jsHost().getActivity().getString(ScanStringIds.scan_qrcode_time), String.valueOf((System.currentTimeMillis() - scanStartTime) / 1000));
            if (resultCode == Activity.RESULT_OK) {
                Bundle result = null;
                String scanResult = "";
                if (data != null && data.getExtras() != null) {
                    result = data.getExtras();
                    scanResult = data.getExtras().getString("result_url");
                }
                // When needResult is 1 but result_url is empty or missing, control falls to the
                // uniform handler instead of replying with scanResult.
                if ((needResult == 1) && !TextUtils.isEmpty(scanResult)) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("scanResult", scanResult);
                    } catch (JSONException ignored) {
                    }
                    jsCallback(obj);
                    i.m("scanQR", "ScanQRCodeJsHandler onResultOk, handle success");
                } else {
                    // When the result intent carries no extras, result stays null and the page
                    // gets no reply at all.
                    if (result != null) {
                        // The enable_qrcode_time_toast preference, false by default, is passed
                        // with the elapsed-time text to QrCodeResultHandler.
                        boolean enableTimeViewForQACheck = PreferenceManager.getDefaultSharedPreferences(jsHost().getActivity()).getBoolean("enable_qrcode_time_toast", false);
                        QrCodeResultHandler.handleResult(result, jsHost().getActivity(),enableTimeViewForQACheck,scanTimeCost);
                        i.m("scanQR", "ScanQRCodeJsHandler onResultOk, handle uniform");
                    }
                }
            } else {
                // Any result code other than RESULT_OK, including a cancelled scan, is reported as
                // -401.
                jsCallbackErrorResult(-401, "scan failed.");
                jsHost();
                i.m("scanQR", "ScanQRCodeJsHandler onResultOk, handle nothing");
            }
        }
    }

    /**
     * Builds a JSON object with status fail, errorMsg and errorCode and delivers it through
     * jsCallback rather than an error callback.
     */
    public final void jsCallbackErrorResult(int errorCode, String errorMsg) {
        i.m("scanQR", "ScanQRCodeJsHandler jsCallbackErrorResult，"+" errorMsg: "+errorMsg+", errorCode"+errorCode);
        JSONObject obj = new JSONObject();
        try {
            obj.put("status", "fail");
            obj.put("errorMsg", errorMsg);
            obj.put("errorCode", errorCode);
        } catch (Exception e) {
            i.g("scanQR",e);
        }
        jsCallback(obj);
    }

}
