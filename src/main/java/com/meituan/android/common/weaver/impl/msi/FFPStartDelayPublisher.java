/*
 * Holds start events for pages chosen by remote config until another module asks for them.
 * delayPublish stores page_name and start_time as JSON keyed by page name. A listener subscribed
 * when the singleton is built answers each "get_ffp_start" event in scope "ffp" by removing the
 * entry whose key equals the request's pageId and republishing it as "ffp_start_delay". Because
 * the entry is removed, each stored start is delivered at most once. Both paths lock the cache
 * itself.
 */
package com.meituan.android.common.weaver.impl.msi;

import android.util.LruCache;

import com.dianping.nvnetwork.util.MiscUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;
import com.meituan.msi.event.MsiEventListener;

public class FFPStartDelayPublisher {
    // 限制大小，避免部分页面一直没有取出，内存越占越多
    private final LruCache<String, JsonObject> startEventMap = new LruCache<>(10);

    /**
     * The subscription is made once, when the holder class first creates the instance.
     */
    private FFPStartDelayPublisher() {
        init();
    }

    public static FFPStartDelayPublisher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void init() {
        MiscUtils.subscribeEvent("get_ffp_start", "ffp", new MsiEventListener() {
            @Override
            public void onEvent(String eventName, String publishScope, JsonObject data, String fromModule) {
                Logger.getLogger().d("FFPStartDelayPublisher receiver: eventName=", eventName,
                        " scope=" + publishScope, " data=" + (data == null ? "" : data.toString()),
                        " fromModule=", fromModule);
                if (data == null) {
                    return;
                }
                String pageName;
                JsonElement jsonPageName = data.get("pageId");
                // Requests without a pageId are ignored; the request's pageId must equal the
                // stored page name to match.
                if (jsonPageName == null) {
                    return;
                }
                pageName = jsonPageName.getAsString();
                JsonObject jsonObject = null;
                synchronized (startEventMap) {
                    jsonObject = startEventMap.remove(pageName);
                }
                if (jsonObject != null) {
                    MiscUtils.publishEvent(jsonObject, "ffp_start_delay", "ffp");
                }
            }
        });
    }

    // 缓存启动事件，收到 get_ffp_start 请求时再以 ffp_start_delay 发布
    public void delayPublish(FFPStartEvent startEvent) {
        // Pages that remote config does not choose are never cached.
        if (!RemoteConfig.sConfig.delayGetFFPStartPages(startEvent.pageName)) {
            return;
        }
        Logger.getLogger().d("FFPStartDelayPublisher delayPublish: ", startEvent);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page_name", startEvent.pageName);
        jsonObject.addProperty("start_time", startEvent.startTime);
        synchronized (startEventMap) {
            // A later start for the same page replaces the earlier one; an eleventh distinct page
            // evicts the least recently used entry.
            startEventMap.put(startEvent.pageName, jsonObject);
        }
    }

    /**
     * The JVM initializes the holder class on first access, so getInstance builds the instance
     * lazily and only once.
     */
    public static class SingletonHolder {
        private static final FFPStartDelayPublisher INSTANCE = new FFPStartDelayPublisher();

        private SingletonHolder() {
        }
    }
}
