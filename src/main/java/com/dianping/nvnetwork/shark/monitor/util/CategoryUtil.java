package com.dianping.nvnetwork.shark.monitor.util;

import android.text.TextUtils;

import com.dianping.nvnetwork.shark.monitor.NetMonitorConfig;

/**
 * The kind of traffic a host carries, by the host lists of {@link NetMonitorConfig}: 1 API,
 * 2 images, 3 files, 4 config; -1 for an empty host or one on the API black list.
 */
public final class CategoryUtil {
    public static final int API = 1;
    public static final int IMAGE = 2;
    public static final int FILE = 3;
    public static final int CONFIG = 4;

    private CategoryUtil() {
    }

    public static int getCategory(String host) {
        if (TextUtils.isEmpty(host)) {
            return -1;
        }
        NetMonitorConfig config = NetMonitorConfig.getInstance();
        if (config.getConfHostList().contains(host)) {
            return CONFIG;
        }
        if (config.getImgHostList().contains(host)) {
            return IMAGE;
        }
        if (config.getFileHostList().contains(host)) {
            return FILE;
        }
        if (config.getApiHostBlackList().contains(host)) {
            return -1;
        }
        return API;
    }
}
