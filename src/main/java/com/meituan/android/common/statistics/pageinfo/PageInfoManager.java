package com.meituan.android.common.statistics.pageinfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The page name (cid) of each page key, and whether the page reports its views by itself.
 */
public final class PageInfoManager {
    private static final PageInfoManager INSTANCE = new PageInfoManager();

    private final Map<String, String> cids = new ConcurrentHashMap<>();
    private final Map<String, Integer> autoFlags = new ConcurrentHashMap<>();
    /** Flags of autoFlags: automatic page view, and automatic page view with disappear. */
    public static final int AUTO_PV = 1;
    public static final int AUTO_PD = 2;

    private PageInfoManager() {
    }

    public static PageInfoManager getInstance() {
        return INSTANCE;
    }

    public String getCid(String pageKey) {
        return pageKey == null ? null : cids.get(pageKey);
    }

    public void setCid(String pageKey, String cid) {
        if (pageKey != null && cid != null) {
            cids.put(pageKey, cid);
        }
    }

    public void setAuto(String pageKey, int flags, boolean on) {
        if (pageKey == null) {
            return;
        }
        Integer old = autoFlags.get(pageKey);
        int v = old == null ? AUTO_PV | AUTO_PD : old;
        autoFlags.put(pageKey, on ? v | flags : v & ~flags);
    }

    public boolean isAuto(String pageKey, int flag) {
        Integer v = pageKey == null ? null : autoFlags.get(pageKey);
        return v == null || (v & flag) != 0;
    }

    /** Whether the flag was turned on for the named page (enableAutoPVPD): the default does not count. */
    public boolean isHandedOver(String pageKey, int flag) {
        Integer v = pageKey == null ? null : autoFlags.get(pageKey);
        return v != null && (v & flag) != 0 && getCid(pageKey) != null;
    }
}
