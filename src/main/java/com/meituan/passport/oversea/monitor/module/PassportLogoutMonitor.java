/*
 * Records logout events under the scene "passport_logout". Normal logouts send only a key.
 * Abnormal ones collect caller info from LogoutUtils, whether the current process is the main
 * process, and optional LogoutInfo fields.
 */
package com.meituan.passport.oversea.monitor.module;

import androidx.annotation.Nullable;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.passport.oversea.library.StringIds;
import com.meituan.passport.oversea.monitor.Monitor;
import com.meituan.passport.oversea.utils.LocaleStrings;
import com.meituan.passport.oversea.utils.LogoutUtils;
import com.meituan.passport.pojo.LogoutInfo;
import com.sankuai.common.utils.ProcessUtils;

import java.util.HashMap;

import coil3.intercept.b;

public final class PassportLogoutMonitor implements Monitor {
    @Override
    public final String getName() {
        throw null;
    }

    public static void reportAbnormalLogout(String from,@Nullable LogoutInfo logoutInfo) {
        HashMap<String, Object> parameters = new HashMap<>();
        // The from argument is stored under the "token" key, not under "from".
        parameters.put("token", from);
        parameters.put("methodDetail", LogoutUtils.getInstance().getCallerInfo());
        // The process check uses the context obtained from SecurityHelper.
        parameters.put("isMainProcess", ProcessUtils.isMainProcess(SecurityHelper.getContext()));
        // When logoutInfo is null, the component, scene and extra-info keys are left out entirely
        // rather than set to null.
        if (logoutInfo != null) {
            parameters.put("componentName", logoutInfo.getComponentName());
            parameters.put("logoutScenes", logoutInfo.getLogoutScene());
            parameters.put("extraInfo", logoutInfo.getLogoutExtraInfo());
        }
        b.b("passport_logout", "passport_logout_abnormal", LocaleStrings.getStringResource(StringIds.passport_skyeye_negative_logout), parameters);
    }

    public static void reportNormalLogout() {
        b.c("passport_logout", "passport_logout_normal", null);
    }
}
