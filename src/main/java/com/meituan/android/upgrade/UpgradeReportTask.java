/*
 * Runnable whose int mode picks the work. In mode 0 the payload is an UpgradeContext, and when
 * monitoring is enabled it reports how the last recorded install turned out. Any other mode treats
 * the payload as a LocateCallback, gives its controller a null location, and logs an
 * empty-location event with timing.
 */
package com.meituan.android.upgrade;

import android.text.TextUtils;

import com.meituan.android.common.sniffer.SnifferProxy;
import com.meituan.android.httpdns.HttpDnsUtils;
import com.meituan.android.upgrade.report.UpgradeReporter;
import com.sankuai.meituan.city.CityLocator;
import com.sankuai.meituan.city.LocateCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * mode 0: reports the real install result of the last upgrade;
 * otherwise: reports that the location SDK returned no data.
 */
public final class UpgradeReportTask implements Runnable {
    public final int mode;
    /**
     * Cast in run to UpgradeContext or LocateCallback by mode; a mismatched type throws
     * ClassCastException.
     */
    public final Object payload;

    public UpgradeReportTask(Object obj, int mode) {
        this.mode = mode;
        this.payload = obj;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                HttpDnsUtils.loadUpgradeConfig();
                UpgradeContext state = (UpgradeContext) this.payload;
                if (HttpDnsUtils.monitorEnabled) {
                    try {
                        String installInfo = state.getStorage().getString("key_last_install_info", "");
                        if (!TextUtils.isEmpty(installInfo)) {
                            // The record needs four dash-separated parts: installed version code,
                            // install time in ms, original version code and a store-upgrade
                            // marker. Any other count returns without reporting or removing it.
                            String[] split = installInfo.split("-");
                            if (split.length != 4) {
                                return;
                            }

                            long installVersionCode = Long.parseLong(split[0]);
                            long installTimeStamp = Long.parseLong(split[1]);
                            long originVersion = Long.parseLong(split[2]);
                            String storeUpgrade = split[3];
                            // True when the install was at most one hour (3600000 ms) ago.
                            boolean sameTimeStamp = System.currentTimeMillis() - installTimeStamp <= 3600000;
                            Map<String, Object> params = new HashMap<>();
                            params.put("originVersionCode", originVersion);
                            params.put("storeUpgrade", storeUpgrade);
                            // For record 120-T-110-s: current versionCode 110 gives 4; 120 gives 0
                            // within an hour of T, else 1; 115 gives 2 or 3 by the same test. The
                            // origin check comes first, so it wins when both codes match.
                            if (state.versionCode == originVersion) {
                                // 通知安装失败
                                params.put("result", 4);
                            } else if (state.versionCode == installVersionCode) {
                                // 通知安装成功
                                params.put("result", sameTimeStamp ? 0 : 1);
                            } else {
                                // 通知下载未升级成功
                                params.put("result", sameTimeStamp ? 2 : 3);
                            }
                            UpgradeReporter.getInstance().report("DDUpdateRealInstall", 1L, params);
                            // Removed only after reporting, so a record that throws while parsing
                            // stays stored; the empty catch ends the run silently.
                            state.getStorage().remove("key_last_install_info");
                        }
                    } catch (Exception e) {
                    }
                }
                return;
            default:
                LocateCallback locateCallback = (LocateCallback) this.payload;
                CityLocator.handleLocation(locateCallback.controller, null);
                SnifferProxy.getSniffer().smell("biz_city_controller", "city_controller_locate_data_exception", "locate_data_fail", "定位SDK返回数据为空，定位耗时为：" + locateCallback.controller.locateStartTime + "ms,切换到定位失败线程耗时为：" + (System.currentTimeMillis() - locateCallback.controller.locateStartTime));
                return;
        }
    }
}
