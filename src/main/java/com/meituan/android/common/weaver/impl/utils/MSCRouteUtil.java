/*
 * Remembers, per activity, the first MSC page shown with a web-view render type, and marks later
 * container events with whether their page is that one. recordMSCWebViewFirstPage fills a shared
 * LRU cache that checkMSCWebViewFirstPage reads, so a page can only be flagged first after it has
 * been recorded. Both act only on pages enabled by fixMscWebViewStartPages.
 */
package com.meituan.android.common.weaver.impl.utils;

import android.text.TextUtils;
import android.util.LruCache;

import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.interfaces.ffp.ContainerEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MSCRouteUtil {
    /**
     * Maps an activity to a page name and holds at most 10 activities, evicting the least recently
     * used one when an eleventh is added.
     */
    private static final LruCache<String, String> MSC_FIRST_PAGES = new LruCache<>(10);

    /**
     * Render types treated as web views; events with any other render type are ignored by both
     * methods.
     */
    private static final List<String> MSC_WEB_VIEW_TYPE = new ArrayList<>(Arrays.asList(
            "",
            ""));

    public static void checkMSCWebViewFirstPage(ContainerEvent event) {
        if (event == null || event.getMap() == null ||
                TextUtils.isEmpty(event.activity()) ||
                !ContainerEvent.CONTAINER_NAME_MSC.equals(event.getContainerName()) ||
                !MSC_WEB_VIEW_TYPE.contains((String) event.getMap().get("renderType"))) {
            return;
        }
        // Joins container id and page path, so container app with path pages/home gives
        // app/pages/home, the same form used when recording.
        final String pageName = event.getContainerId() + "/" + event.getMap().get("pagePath");
        if (!RemoteConfig.sConfig.fixMscWebViewStartPages(pageName)) {
            return;
        }
        final String firstPageName = MSC_FIRST_PAGES.get(event.activity());
        boolean isFirstPage = false;
        if (firstPageName != null && firstPageName.equals(pageName)) {
            isFirstPage = true;
        }
        // Writes 1 for the first page and -1 otherwise, including when nothing was recorded for
        // the activity.
        event.getMap().put("ffp_container_first_page", isFirstPage ? 1 : -1);
        Logger.getLogger().d("MSCRouteUtil: checkMSCWebViewFirstPage: isFirstPage: " +
                isFirstPage + " activity: ", event.activity(), " firstPageName:", firstPageName, " pageName:", pageName);
    }

    public static void recordMSCWebViewFirstPage(ContainerEvent event, String pagePath, String renderType) {
        final String pageName = event.getContainerId() + "/" + pagePath;
        if (!RemoteConfig.sConfig.fixMscWebViewStartPages(pageName)) {
            return;
        }
        if (!MSC_WEB_VIEW_TYPE.contains(renderType)) {
            return;
        }
        // Only the first qualifying page per activity is stored; later pages never overwrite it
        // unless the entry has been evicted.
        if (MSC_FIRST_PAGES.get(event.activity()) == null) {
            MSC_FIRST_PAGES.put(event.activity(), pageName);
        }
        Logger.getLogger().d("MSCRouteUtil: recordMSCWebViewFirstPage: activity: " +
                event.activity() + " pageName: ", pageName, " MSC_FIRST_PAGES: ", MSC_FIRST_PAGES.snapshot());

    }
}
