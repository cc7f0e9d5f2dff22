package com.meituan.passport.oversea.plugin;

import com.dianping.nvnetwork.util.LogUtils;

/**
 * What passport does for the app when a user logs out: the passport session of that user ends,
 * and the region the user was registered in routes the logout report (the report's callback,
 * ReportLogoutCallback, clears it again).
 */
public final class LogoutPlugin {
    private static final LogoutPlugin INSTANCE = new LogoutPlugin();

    private LogoutPlugin() {
    }

    public static LogoutPlugin getInstance() {
        return INSTANCE;
    }

    public void onLogout(String registerRegion) {
        PassportSdkManager.getInstance().resetSession();
        PassportCompassManager.getInstance().setRegisterRegion(registerRegion);
        LogUtils.log("LogoutPlugin.onLogout", "registerRegion: ", registerRegion);
    }
}
