/*
 * Starts a Yoda verification for the "account" scope. yodaVerify registers YodaEnvPlugin, then
 * hands requestCode to OfflineCallbackHolder.startYodaConfirm, with a YodaResponseCallback that
 * holds the result map and the context. When the Activity is not a FragmentActivity, it builds an
 * error map instead and posts a ReplyRunnable through ThreadUtils, so the error arrives through
 * onSuccess rather than onFail.
 */
package com.meituan.passport.mach.ksimodule;

import androidx.fragment.app.FragmentActivity;

import com.meituan.android.recce.offline.OfflineCallbackHolder;
import com.meituan.android.yoda.plugins.PluginManager;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.annotation.KsiSupport;

import java.util.HashMap;

public class SOAYodaApi implements IKsiApi {

    @KsiSupport
    public static final class YodaVerifyParam {
        String requestCode;
    }

    @KsiApiMethod(name = "yodaVerify", request = YodaVerifyParam.class, scope = "account")
    public void yodaVerify(YodaVerifyParam param, final KsiApiContext ksiApiContext) {
        ksiApiContext.getActivity();
        PluginManager.getInstance().registerPlugin(new YodaEnvPlugin());

        String requestCode = param.requestCode;
        // A null Activity also fails this instanceof test and takes the error path.
        if (!(ksiApiContext.getActivity() instanceof FragmentActivity)) {
            // 非 FragmentActivity 时直接回传错误结果
            HashMap<String, Object> resultMap = new HashMap<>();
            androidx.viewpager.widget.a_2.b(1, "resultCode", "errorCode", "TYPE_ERROR", resultMap);
            resultMap.put("errorMessage", "Context is not a FragmentActivity");
            ThreadUtils.post(new ReplyRunnable(resultMap, ksiApiContext));
            return;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) ksiApiContext.getActivity();
        HashMap<String, Object> resultMap = new HashMap<>();
        new OfflineCallbackHolder(fragmentActivity).startYodaConfirm(requestCode, new YodaResponseCallback(this, resultMap, ksiApiContext));
    }
}
