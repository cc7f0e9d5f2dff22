/*
 * Runs a verification flow on the Activity behind the bridge call. It first registers a
 * YodaEnvPlugin with the shared PluginManager, then starts confirmation on an
 * OfflineCallbackHolder built from the Activity. When the Activity is not a FragmentActivity, it
 * builds an error map instead and posts it back to the caller.
 */
package com.sankuai.sailor.ksi.api.common;

import androidx.fragment.app.FragmentActivity;

import com.meituan.android.recce.offline.OfflineCallbackHolder;
import com.meituan.android.yoda.plugins.PluginManager;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.annotation.KsiSupport;

import java.util.HashMap;

public class SLYodaApi extends AbstractApi {

    @KsiSupport
    public static final class YodaVerifyParam {
        String requestCode;
    }

    @KsiApiMethod(name = "yodaVerify", request = YodaVerifyParam.class, scope = "ksi.default")
    public void yodaVerify(YodaVerifyParam param, KsiApiContext ksiApiContext) {
        ksiApiContext.getActivity();
        // A new plugin is registered on every call, before the Activity type is checked.
        PluginManager.getInstance().registerPlugin(new YodaEnvPlugin());
        String requestCode = param.requestCode;

        if (ksiApiContext.getActivity() instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) ksiApiContext.getActivity();
            OfflineCallbackHolder holder = new OfflineCallbackHolder(activity);
            // The listener gets a fresh result map and the bridge context, so it is the listener
            // that replies once confirmation ends.
            holder.startYodaConfirm(requestCode, new YodaVerificationListener(this, new HashMap<>(), ksiApiContext));
        } else {
            // The fallback map gets its result fields and an "errorMessage", and is posted through
            // ThreadUtils inside a SuccessRunnable together with the context.
            HashMap map = new HashMap<>();
            androidx.viewpager.widget.a_2.b(1, "resultCode", "errorCode", "TYPE_ERROR", map);
            map.put("errorMessage", "Context is not a FragmentActivity");
            ThreadUtils.post(new SuccessRunnable(map, ksiApiContext));
        }
    }
}
