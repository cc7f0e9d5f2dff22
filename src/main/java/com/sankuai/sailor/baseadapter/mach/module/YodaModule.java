/*
 * Runs a Yoda verification from JS. verify checks for a callback and a context, registers a plugin
 * that supplies Yoda's network environment, and hands the request code to YodaVerificationHandler
 * when the context is a FragmentActivity. Each listener outcome becomes one result map with a
 * resultCode of SUCCESS, FAILED or CANCELED, which jsCallback posts to the callback's JS handler.
 * A context that is not a FragmentActivity is answered at once with FAILED and errorCode
 * TYPE_ERROR.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.android.meituan.multiprocess.TunnelLogger;
import com.facebook.react.uimanager.e0;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.plugins.BasePlugin;
import com.meituan.android.yoda.plugins.PluginManager;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

public class YodaModule extends MPModule {

    public YodaModule(MPContext context) {
        super(context);
    }

    /**
     * True when there is no MPContext or it holds no Context; verify then returns without
     * answering JS.
     */
    private boolean checkContextNull() {
        return getMachContext() == null || getMachContext().getContext() == null;
    }

    public static final int SUCCESS = 0;     //验证成功
    public static final int FAILED = 1;      //验证失败
    public static final int CANCELED = 2;    //验证取消

    // 将环境编号映射为Yoda的网络环境
    public static int getYodaEnv(int env, Context context) {
        // Example: 0 gives 1, 1 gives 5 and 2 gives 2; any other number picks 1 or 5 depending on
        // e0.j(context).
        switch (env) {
            case 0:
                return 1;
            case 1:
                return 5;
            case 2:
                return 2;
            default:
                return e0.j(context) ? 1 : 5;
        }
    }

    public static void setYodaEnv(final Context context) {
        // Each call registers a new BasePlugin with PluginManager. Its getNetEnv calls e0.d() and
        // then asks for env 0, so it returns 1 and logs that value.
        PluginManager.getInstance().registerPlugin(new BasePlugin() {
            @Override
            public int getNetEnv() {
                e0.d();
                int env = getYodaEnv(0, context);
                TunnelLogger.logRawTagged("setYodaEnv", "envId = " + env);
                return env;
            }
        });
    }

    @JSMethod(methodName = "verify")
    public void verify(MachMap params, MPJSCallBack callback) {
        // With no callback or no context, nothing runs and no result is sent.
        if (callback == null || checkContextNull()) {
            return;
        }
        // The environment plugin is registered on every verify call, before the request code is
        // read.
        setYodaEnv(getMachContext().getContext());

        String requestCode = (String) params.get("requestCode");

        if (getMachContext().getContext() instanceof FragmentActivity) {
            FragmentActivity yodaActivity = (FragmentActivity) getMachContext().getContext();
            yodaVerify(requestCode, yodaActivity, callback);
        } else {
            MachMap map = new MachMap();
            map.put("resultCode", YodaModule.FAILED);
            map.put("errorCode", "TYPE_ERROR");
            map.put("errorMessage", "Context is not a FragmentActivity");

            jsCallback(map, callback);
            return;
        }
    }

    /**
     * One resultMap is shared by the three listener methods; each fills requestCode from the
     * listener's own argument plus its outcome keys before posting. An empty response counts as
     * FAILED with an empty errorCode.
     */
    private void yodaVerify(String requestCode, FragmentActivity yodaActivity, MPJSCallBack callback) {
        YodaVerificationHandler confirmHandler = new YodaVerificationHandler(yodaActivity);
        MachMap resultMap = new MachMap();
        confirmHandler.startConfirm(requestCode, new YodaResponseListener() {
            @Override
            public void onYodaResponse(String requestCode, String response) {
                resultMap.put("requestCode", requestCode);
                if (!TextUtils.isEmpty(response)) {
                    resultMap.put("resultCode", YodaModule.SUCCESS);
                    resultMap.put("responseCode", response);
                } else {
                    resultMap.put("resultCode", YodaModule.FAILED);
                    resultMap.put("errorCode", "");
                    resultMap.put("errorMessage", "responseCode is empty");
                    TunnelLogger.logFormattedWithTag("SLYodaCallback.onFail", "responseCode is empty", "");
                }
                jsCallback(resultMap, callback);
            }

            @Override
            public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                // A null error is logged as -999 but sent to JS with an empty errorCode and
                // errorMessage.
                TunnelLogger.logFormattedWithTag("SLYodaCallback.onFail", "YodaVerificationHandler onError code = " + (error != null ? error.code : "-999"), "onError msg = " + (error != null ? error.message : "-999"));
                resultMap.put("requestCode", requestCode);
                resultMap.put("resultCode", YodaModule.FAILED);
                resultMap.put("errorCode", error != null ? error.code : "");
                resultMap.put("errorMessage", error != null ? error.message : "");

                jsCallback(resultMap, callback);
            }

            @Override
            public void onCancel(String requestCode) {
                TunnelLogger.logFormattedWithTag("SLYodaCallback.onFail", "YodaVerificationHandler onCancel", "");
                resultMap.put("requestCode", requestCode);
                // CANCELED carries no errorCode or errorMessage keys.
                resultMap.put("resultCode", YodaModule.CANCELED);

                jsCallback(resultMap, callback);
            }
        });
    }

    /**
     * Delivers the result on the callback's JS handler; if the callback or its handler is null,
     * the result is dropped.
     */
    private void jsCallback(final MachMap param, final MPJSCallBack callback) {
        if (callback != null && callback.getJSHandler() != null) {
            callback.getJSHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.invoke(param);
                }
            });
        }
    }
}
