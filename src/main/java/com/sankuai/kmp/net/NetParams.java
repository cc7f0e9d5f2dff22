/*
 * Builds the request parameter map from the test-environment switch and the baseline app
 * properties and build info, with keys env, channel and buildVersion kept in that insertion order.
 */
package com.sankuai.kmp.net;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.meituan.switchtestenv.DevOnekeySwitchTestEnv;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;

import java.util.LinkedHashMap;

import kotlin.text.t;

import org.jetbrains.annotations.NotNull;

public final class NetParams {

    @NotNull
    public static LinkedHashMap buildParams() {
        String str;
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        String currentEnvName = DevOnekeySwitchTestEnv.getCurrentEnvName(SecurityHelper.getContext());
        // A null or empty environment name gives "prod"; otherwise the value is what t.r returns
        // for the current name.
        if (currentEnvName == null || currentEnvName.length() <= 0) {
            str = "prod";
        } else {
            str = t.r(currentEnvName, "环境", "");
        }
        linkedHashMap.put("env", str);
        boolean initialized = BaselineState.initialized;
        // Both casts throw ClassCastException if the props or build object is not the SailorInit
        // type named here.
        linkedHashMap.put("channel", ((SailorInit.SailorProps) BaselineState.getProps()).appProps().channel());
        linkedHashMap.put("buildVersion", ((SailorInit.BuildInfo) BaselineState.getBuild()).buildNumber());
        BaselineState.getBuild();
        return linkedHashMap;
    }
}
