/*
 * Fetches Compass info by posting params as a JSON body to url and handing the result to a
 * LionFetchCallback. On the first event it resolves an AB switch from the service table and caches
 * it in a static field of I18nCompassTask. When the switch is on, DispatchRunnable runs the
 * request synchronously on a background thread. Otherwise the request is enqueued asynchronously
 * with CompassCallback.
 */
package com.sankuai.sailor.ability.base;

import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.serviceloader.ServiceInfo2;
import com.sankuai.meituan.serviceloader.ServiceTable;
import com.sankuai.sailor.compass.LionFetchCallback;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.infra.launcher.I18nCompassTaskAbTest;
import com.sankuai.sailor.infra.launcher.event.EventCallback;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class CompassFetchEvent implements EventCallback {
    public final I18nCompassTask task;
    public final Map params;
    public final String url;
    public final LionFetchCallback listener;

    public CompassFetchEvent(I18nCompassTask task, Map params, String url, LionFetchCallback listener) {
        this.task = task;
        this.params = params;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public final void onEvent() {
        // 首次使用时读取实验开关并缓存，读取失败按未命中处理
        if (I18nCompassTask.abTestEnabled == null) {
            boolean enabled = false;
            try {
                // Only the first registered implementation is instantiated. Any throwable,
                // including a failed newInstance, leaves enabled false, and that false is cached
                // too, so the lookup is not repeated.
                Set set = ServiceTable.find(I18nCompassTaskAbTest.class);
                if (set != null && !set.isEmpty()) {
                    enabled = ((I18nCompassTaskAbTest) ((ServiceInfo2) new ArrayList<>(set).get(0)).serviceClass
                            .newInstance()).isEnabled();
                }
            } catch (Throwable e) {
            }
            I18nCompassTask.abTestEnabled = enabled;
        }
        if (I18nCompassTask.abTestEnabled != null && I18nCompassTask.abTestEnabled) {
            // Kind 0 makes DispatchRunnable read params, url and listener, in that order.
            ThreadUtils.runInBackground(new DispatchRunnable(params, url, listener, 0));
        } else {
            // The params map is turned into a JSONObject, serialised and encoded as UTF-8 bytes,
            // and sent with the JSON content type string.
            RequestBody body = com.sankuai.meituan.retrofit2.f0.c("application/json; charset=utf-8",
                    new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8));
            I18nCompassTask.createNetService().getCompassInfo(url, body).enqueue(new CompassCallback(listener));
        }
    }
}
