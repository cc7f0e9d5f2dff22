/*
 * Opens the choose-location page and passes the region popup scheme, source page, close flag and
 * reason code as extras. The two entry points each report a monitor code first and then fix the
 * source value. The last close flag is also kept in a static field that any caller can read.
 */
package com.sankuai.sailor.homepage.location;

import android.app.Activity;
import android.os.Bundle;

import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.shell.SplashActivity;
import com.sankuai.waimai.foundation.router.RouterHelper;

/**
 * 封装跳转页面关键信息。
 */
public final class LocationChangeRouter {
    /**
     * This static field is overwritten on every openLocationChangePopup call, so it holds the flag
     * of the most recent opening across all callers.
     */
    public static boolean disableClosePage;

    public static void openLocationChangePopup(Activity from, int source, boolean disableClosePage, int content) {
        LocationChangeRouter.disableClosePage = disableClosePage;
        // Both URLs are built on the configured scheme host. The popup URL travels only as the
        // "scheme" extra, while the router actually opens the choose-location URL.
        String dialogUrl = BaselineState.getProps().uriProps().buildSchemeHost() + "/machproalert?bundle_name=mach_pro_sailor_c_address_change_region_popup&level=1&mach_use_preset=1";
        String chooseLocationUrl = BaselineState.getProps().uriProps().buildSchemeHost() + "/daltavo?mach_bundle_name=mach_pro_sailor_choose_location_page";
        RouterHelper.RouterBuilder router = RouterHelper.newBuilder();
        Bundle bundle = new Bundle();
        bundle.putString("scheme", dialogUrl);
        bundle.putBoolean("disableClosePage", disableClosePage);
        bundle.putInt("fromPage", source);
        bundle.putInt("changeLocationReason", content);
        router.putExtras(bundle);
        router.open(from, chooseLocationUrl);
    }


    /**
     * From home, the monitor code is 5, fromPage is 2 and changeLocationReason is 5. The close
     * flag is taken from the caller.
     */
    public static void openLocationChangeFromHome(Activity from, boolean disableClosePage) {
        MonitorReporter.getInstance().reportSendToLocationPage(5);
        // 来源：首页，原因码 5
        openLocationChangePopup(from, 2, disableClosePage, 5);
    }

    /**
     * From splash, the monitor code is 1, fromPage is 1 and disableClosePage is always true. The
     * reason code is passed through from the caller.
     */
    public static void openLocationChangeFromSplash(SplashActivity from, int content) {
        MonitorReporter.getInstance().reportSendToLocationPage(1);
        // 来源：冷启动
        openLocationChangePopup(from, 1, true, content);
    }

}
