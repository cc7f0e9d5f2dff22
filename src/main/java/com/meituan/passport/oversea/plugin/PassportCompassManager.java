package com.meituan.passport.oversea.plugin;

/**
 * Where passport's requests are routed: the app's region and city, the passport app id, the
 * region the user registered in (set after a login) and the plain token context of the region.
 */
public final class PassportCompassManager {
    private static volatile PassportCompassManager instance;

    private volatile String registerRegion = "";

    public static PassportCompassManager getInstance() {
        if (instance == null) {
            synchronized (PassportCompassManager.class) {
                if (instance == null) {
                    instance = new PassportCompassManager();
                }
            }
        }
        return instance;
    }

    public static String getAppId() {
        return PassportSdkManager.getInstance().getAppId();
    }

    public String getAppId2() {
        return getAppId();
    }

    public String getRegion() {
        return PassportSdkManager.getInstance().getRegion();
    }

    public String getCityId() {
        return PassportSdkManager.getInstance().getCityId();
    }

    public String getRegisterRegion() {
        return registerRegion;
    }

    /**
     * Never null, for the JSON answers of the web pages.
     */
    public String getRegisterRegion2() {
        return registerRegion == null ? "" : registerRegion;
    }

    public void setRegisterRegion(String registerRegion) {
        this.registerRegion = registerRegion;
    }

    /**
     * The plain token context of the current region, as sent when switching regions.
     */
    public String getTkContextPlain() {
        return com.dianping.nvnetwork.tunnel.tool.TunnelHelper.buildTkContext(getRegion());
    }

    public String getRegionCode() {
        return getTkContextPlain();
    }
}
