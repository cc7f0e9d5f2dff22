package com.meituan.android.internationalBase.common.analyse;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.utils.AppUtil;

import java.util.HashMap;

/**
 * The pay pages' analytics on the "pay" channel: a page is known by its page id and its page key,
 * which is sent as the page's cid.
 */
public final class AnalyseUtils {
    public static final String CHANNEL = "pay";

    private AnalyseUtils() {
    }

    public static String generatePageId(Object page) {
        return AppUtil.generatePageInfoKey(page);
    }

    public static void logPageCreate(String pageId, String pageKey) {
        Statistics.addPageInfo(pageId, pageKey);
    }

    public static void setCurrentPage(String pageId, String pageKey) {
        Statistics.resetPageName(pageId, pageKey);
    }

    public static void logPageView(String pageId, String pageKey, HashMap<String, Object> params) {
        Channel channel = Statistics.getChannel(CHANNEL);
        channel.writePageView(pageId, pageKey, params);
    }

    public static void logPageDisappear(String pageId, String pageKey, HashMap<String, Object> params) {
        Channel channel = Statistics.getChannel(CHANNEL);
        channel.writePageDisappear(pageId, pageKey, params);
    }

    /** Collects an event's params; each value is put before its key. */
    public static final class AnalyseParamsBuilder {
        private final HashMap<String, Object> params = new HashMap<>();

        public AnalyseParamsBuilder put(Object value, String key) {
            params.put(key, value);
            return this;
        }

        public HashMap<String, Object> build() {
            return params;
        }
    }
}
