/*
 * Wraps MsiApiChecker.canIUse. When an API is denied, it reports a ksi-canIUse monitor event
 * tagged with the API name, the scope and, if available, the container's bundle name. The
 * checker's answer is returned unchanged.
 */
package com.sankuai.sailor.ksi.api.common.aop;

import androidx.appcompat.app.d;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.MsiApiChecker;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;

import java.util.HashMap;

public final class KsiCanIUseAop {

    public static boolean checkCanIUse(ApiRequest<?> req, String scope, String apiMethodName) {
        boolean canIUse = MsiApiChecker.canIUse(req, scope, apiMethodName);

        if (!canIUse) {
            try {
                HashMap<String, String> tags = new HashMap<>();
                tags.put("apiName", apiMethodName);
                tags.put("scope", scope);
                if (req.getContainerContext().getContainerDelegate().getContainerInfo() != null) {
                    tags.put("bundleName", req.getContainerContext().getContainerDelegate().getContainerInfo().bundleName);
                }
                MonitorReporter.getInstance().reportEvent("ksi-canIUse", tags);
            } catch (Throwable e) {
                TunnelLogger.logThrowableFormatted(d.c(e, new StringBuilder("KsiAop: ")), e);
            }
        }

        return canIUse;
    }
}
