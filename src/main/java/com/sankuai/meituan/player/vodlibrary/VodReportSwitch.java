package com.sankuai.meituan.player.vodlibrary;

import com.sankuai.meituan.mtlive.core.HornConfigManager;
import com.sankuai.meituan.mtlive.core.bean.HornBean;

import java.util.HashMap;

/**
 * The player's report switches, read from the switch map of the HornBean held by
 * HornConfigManager (the map MTVodPlayer reads its other report switches from).
 */
public final class VodReportSwitch {

    private VodReportSwitch() {
    }

    /**
     * The step and statistic reports. On by default: only a value other than 1 turns it off.
     */
    public static boolean isReportEnabled() {
        Integer value = readSwitch("player_enable_report");
        return value == null || value.intValue() == 1;
    }

    /**
     * The extended reports (cache report). Off by default: only a value of exactly 1 turns it on.
     */
    public static boolean isExtendedReportEnabled() {
        Integer value = readSwitch("player_enable_extended_report");
        return value != null && value.intValue() == 1;
    }

    private static Integer readSwitch(String key) {
        HornBean hornBean = HornConfigManager.getInstance().getHornBean();
        if (hornBean == null) {
            return null;
        }
        HashMap<String, Integer> switches = hornBean.getSwitches();
        return switches == null ? null : switches.get(key);
    }
}
