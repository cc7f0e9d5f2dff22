/*
 * Runs three diagnostics through I18nDiagnoser and returns each result to the caller. Each method
 * passes an anonymous DiagnoseCallback. On success it replies with resultCode 0 and the result
 * model turned into a JSON string with Gson. On failure it forwards the diagnoser's integer code
 * with an empty message and the 57998 error code. Replies come only through these callbacks, so
 * each call completes asynchronously.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.android.diagnostics.library.i18n.DiagnoseCallback;
import com.sankuai.android.diagnostics.library.i18n.I18nDiagnoser;
import com.sankuai.android.diagnostics.library.i18n.module.DiagnoseResultModel;
import com.sankuai.common.utils.JsonHelper;
import com.sankuai.sailor.infra.commons.diagnose.NetDiagnoser;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;

/**
 * 调试入口
 */
public class DiagnoseApi implements IKsiApi {

    /**
     * 手机网络诊断
     */
    @KsiApiMethod(name = "diagnoseNetEnv", scope = "ksi.default", response = HashMap.class)
    public void diagnoseNetEnv(KsiApiContext callback) {
        // Only the device network check starts NetDiagnoser with "user" first. The other two
        // checks go straight to I18nDiagnoser.
        NetDiagnoser.getInstance().triggerDiagnose(SecurityHelper.getContext(), "user");
        // The log diagnosis answers this call; the NetDiagnoser trigger above returns nothing to
        // the caller.
        I18nDiagnoser.getInstance().runLogDiagnosis(SecurityHelper.getContext(), new DiagnoseCallback() {
            @Override
            public void onResult(DiagnoseResultModel diagnoseResultModel) {
                HashMap<String, Object> retMap = new HashMap<>();
                retMap.put("resultCode", 0);
                // The model is sent as one JSON string, not as nested fields, so callers must
                // parse "result" themselves.
                retMap.put("result", JsonHelper.gson.toJson(diagnoseResultModel));

                callback.onSuccess(retMap);
            }

            @Override
            public void onError(int errorCode) {
                KsiErrorCode msiError = KsiErrors.getCode(57998);
                // The diagnoser's own error code is passed as the first argument, so callers can
                // tell failure causes apart.
                callback.onError(errorCode, "", msiError);
            }

        });
    }

    /**
     * SDK网络诊断
     */
    @KsiApiMethod(name = "diagnoseNetLib", scope = "ksi.default", response = HashMap.class)
    public void diagnoseNetLib(KsiApiContext callback) {
        // This call runs the network diagnosis; its reply has the same shape as diagnoseNetEnv.
        I18nDiagnoser.getInstance().runNetworkDiagnosis(SecurityHelper.getContext(), new DiagnoseCallback() {
            @Override
            public void onResult(DiagnoseResultModel diagnoseResultModel) {
                HashMap<String, Object> retMap = new HashMap<>();
                retMap.put("resultCode", 0);
                retMap.put("result", JsonHelper.gson.toJson(diagnoseResultModel));

                callback.onSuccess(retMap);
            }

            @Override
            public void onError(int errorCode) {
                KsiErrorCode msiError = KsiErrors.getCode(57998);
                callback.onError(errorCode, "", msiError);
            }
        });
    }

    /**
     * 图片库诊断
     */
    @KsiApiMethod(name = "diagnosePhotoLib", scope = "ksi.default", response = HashMap.class)
    public void diagnosePhotoLib(KsiApiContext callback) {
        // This call runs the ping diagnosis; its reply has the same shape as the other two.
        I18nDiagnoser.getInstance().runPingDiagnosis(SecurityHelper.getContext(), new DiagnoseCallback() {
            @Override
            public void onResult(DiagnoseResultModel diagnoseResultModel) {
                HashMap<String, Object> retMap = new HashMap<>();
                retMap.put("resultCode", 0);
                retMap.put("result", JsonHelper.gson.toJson(diagnoseResultModel));

                callback.onSuccess(retMap);
            }

            @Override
            public void onError(int errorCode) {
                KsiErrorCode msiError = KsiErrors.getCode(57998);
                callback.onError(errorCode, "", msiError);
            }
        });
    }
}
