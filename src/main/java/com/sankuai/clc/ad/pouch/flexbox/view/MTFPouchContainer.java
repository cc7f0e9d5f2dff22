/*
 * Hosts a dynamic-layout ad card inside a FrameLayout and routes its events and reports to the
 * plugin manager. bind takes one of two paths. When the model carries a list controller, it reuses
 * that controller's host. Otherwise it builds DynamicData from pouchModel's template name, URL and
 * JSON string, then creates and attaches a new controller from the request factory's config. Both
 * paths set layout and stateListener, which the render state listeners and dispatchEvent read
 * later. bind registers the container with the request factory for events and reports, so onEvent
 * and report forward to eventListener and pluginManager. onDestroy clears layout and the JSON
 * cache, after which dispatchEvent returns early.
 */
package com.sankuai.clc.ad.pouch.flexbox.view;

import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.meituan.android.dynamiclayout.api.DynamicController;
import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;
import com.meituan.android.dynamiclayout.api.list.DynamicLayoutItem;
import com.meituan.android.dynamiclayout.controller.event.EventScope;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.controller.reporter.IDynamicReporter;
import com.sankuai.clc.ad.pouch.core.model.PouchModel;
import com.sankuai.clc.ad.pouch.core.model.report.ReportRequest;
import com.sankuai.clc.ad.pouch.core.model.report.ReportRequestAlt;
import com.sankuai.clc.ad.pouch.core.view.AbsPouchBaseContainer;
import com.sankuai.clc.ad.pouch.core.view.PouchAdView;
import com.sankuai.clc.ad.pouch.flexbox.model.MTFPouchModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MTF容器 实现了PouchAdView的接口
 */
public class MTFPouchContainer extends AbsPouchBaseContainer<MTFPouchModel> implements
        IDynamicReporter, PouchAdView.PouchActionListener {

    /**
     * Controller in use; null before bind, when the list item has no host, and after onDestroy.
     * dispatchEvent returns early while it is null.
     */
    public DynamicController layout;

    public DynamicController.StateListener stateListener;

    /**
     * Parsed form of cachedDataString; a later bind with an equal string reuses this object
     * instead of parsing again. Cleared in onDestroy.
     */
    public JSONObject cachedData;

    public String cachedDataString;

    @Override
    public final void onEvent(@NonNull String eventKey, @Nullable HashMap actionKey) {
        // eventListener is optional, but pluginManager receives every event whether or not a
        // listener is set.
        if (eventListener != null) {
            eventListener.onEvent(eventKey, actionKey);
        }
        pluginManager.dispatchEvent(eventKey, actionKey);
    }

    /**
     * Only moduleAdClick and moduleAdView go out as ReportRequestAlt through dispatchReportEvent.
     * Every other action goes out as ReportRequest through dispatchReportData.
     */
    @Override
    public final void report(String action, HashMap data, Map reportParams) {
        // 广告点击和曝光走单独的上报通道
        if (!"moduleAdClick".equals(action) && !"moduleAdView".equals(action)) {
            pluginManager.dispatchReportData(new ReportRequest(action, data, reportParams));
        } else {
            pluginManager.dispatchReportEvent(new ReportRequestAlt(action, data, reportParams));
        }
    }

    @Override
    public final String getUrlTail() {
        // Returns at most the last 12 characters of the template name. For example, a 20-character
        // name gives startIndex 8, while a 5-character name gives startIndex 0 and is returned
        // whole.
        String url = getTemplateName();
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int subLength = 12;
        int startIndex = Math.max(0, url.length() - subLength);
        String subStr = url.substring(startIndex);
        return subStr;
    }

    @Override
    public final String getCardType() {
        // Card type follows the bind path: a list controller on the model means the list card
        // path.
        if (mtfModel.listController != null) {
            return "(list-card)";
        } else {
            return "(single-card)";
        }
    }

    @Override
    public final String getTemplateName() {
        if (pouchModel != null && !TextUtils.isEmpty(pouchModel.templateUrl)) {
            String url = pouchModel.templateUrl;
            // Keeps the text after the last '/'; "a/b/card.zip" gives "card.zip". A URL with no
            // '/' (lastIndex -1) or ending in '/' is returned as is.
            int lastIndex = url.lastIndexOf('/');
            if (lastIndex >= 0 && lastIndex < url.length() - 1) {
                return url.substring(lastIndex + 1);
            }
            return pouchModel.templateUrl;
        }
        return "";
    }

    @Override
    public final void bind(final FrameLayout container, PouchModel model) {
        super.bind(container, model);
        // 前端事件和上报都交给当前容器处理
        mtfModel.requestFactory.bindContainers(this, this);
        // List path: the controller already exists on the list item, so here it is only hooked up
        // and bound to the FrameLayout.
        final DynamicLayoutItem layoutItem = mtfModel.listController;
        if (layoutItem != null) {
            layout = layoutItem.getLayoutHost();
            if (layout != null) {
                stateListener = new ListRenderStateListener(this);
                // The controller's removeListener is the one that adds a listener.
                layout.removeListener(stateListener);
                layoutItem.bindTo(container);
            }
        } else {
            // Single-card path: builds the data and a new controller here.
            DynamicData.Builder dynamicBuilder;
            DynamicData dynamicData;
            try {
                dynamicBuilder = new DynamicData.Builder();
                dynamicBuilder.setTemplateName(pouchModel.businessName);
                dynamicBuilder.setTemplateUrl(pouchModel.templateUrl);

                final String stringData = pouchModel.stringData;
                JSONObject jsonData;
                // Null string data renders with an empty JSON object and leaves the cache
                // untouched.
                if (stringData == null) {
                    jsonData = new JSONObject();
                    // 缓存JsonObject 避免每次都解析
                } else if (stringData.equals(cachedDataString)) {
                    jsonData = cachedData;
                } else {
                    // Stores the string and its parsed object together, so the next bind with the
                    // same text takes the equals branch and skips parsing.
                    cachedDataString = stringData;
                    cachedData = new JSONObject(stringData);
                    jsonData = cachedData;
                }
                dynamicBuilder.setJsonData(jsonData);
                dynamicData = dynamicBuilder.build();
            } catch (JSONException e) {
                // Malformed JSON falls back to an empty DynamicData with no template name or URL,
                // and the controller is still created and loaded.
                dynamicData = new DynamicData.Builder().build();
            }

            // Without a context no controller is made, and layout and stateListener keep their
            // previous values.
            if (container.getContext() != null) {
                DynamicConfig.Builder requestBuilder = mtfModel.requestFactory.buildRequest(context);
                DynamicConfig newConfig = requestBuilder.build();
                DynamicControllerImpl controller = newConfig.createController(container.getContext());
                controller.load(dynamicData);
                controller.attachTo(container);
                layout = controller;
                stateListener = new SingleCardRenderStateListener(this);
                controller.removeListener(stateListener);
            }
        }
    }

    /**
     * Sends a module-scoped event to the current layout; null data becomes an empty JSON object.
     * Does nothing before bind or after onDestroy.
     */
    public final void dispatchEvent(@NonNull String key, @Nullable Map eventData) {
        if (layout == null) {
            return;
        }
        Event2 event = new Event2(key, EventScope.MODULE, context);
        event.setData(eventData == null ? new JSONObject() : new JSONObject(eventData));
        layout.addListener(event);
    }

    @Override
    public final void onDestroy() {
        // Clearing layout makes dispatchEvent a no-op and makes the listeners skip their layout
        // calls. Clearing the cache makes the next bind parse its string again.
        super.onDestroy();
        if (layout != null) {
            layout.setStateListener(stateListener);
        }
        layout = null;
        cachedData = null;
        cachedDataString = null;
    }
}
