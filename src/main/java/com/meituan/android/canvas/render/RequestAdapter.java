/*
 * Keeps two untyped fields and casts them inside each method, so each method expects the fields
 * set by a particular constructor and fails at a cast or on a null field otherwise. Request
 * accessors read a RequestConfig from delegate when one is set and otherwise fall back to the e0
 * request in target. Canvas methods take the CanvasView from the v in delegate and send work to
 * the CanvasBridgeRenderer in target.
 */
package com.meituan.android.canvas.render;

import android.view.ViewGroup;

import com.google.android.datatransport.runtime.scheduling.persistence.v;
import com.meituan.android.canvas.data.INFEArray;
import com.meituan.android.canvas.data.INFEMap;
import com.meituan.android.canvas.util.CanvasLogger;
import com.meituan.android.canvas.view.CanvasView;
import com.meituan.android.canvas.view.ImageListConverter;
import com.meituan.android.globalpay.canvas.CanvasHelper;
import com.meituan.android.globalpay.canvas.PreloadCallback;
import com.meituan.android.mss.net.HttpHeader;
import com.sankuai.meituan.retrofit2.e0;
import com.sankuai.meituan.retrofit2.r;
import com.sankuai.sailor.base.component.smoothnestedscroll.PrioritySmoothNestedScrollView;
import com.sankuai.sailor.base.component.smoothnestedscroll.core.NestedScrollListener;
import com.sankuai.statictunnel.common.RequestConfig;
import com.sankuai.waimai.foundation.utils.Logger;
import com.sankuai.waimai.foundation.utils.log.LogManager;
import com.taobao.gcanvas.bridges.spec.module.IGBridgeModule$ContextType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

// Wraps a scroll view, a canvas component or a network request, depending on the constructor used.
public final class RequestAdapter implements NestedScrollListener {

    /**
     * Set by the RequestConfig, v and scroll-view constructors. It stays null after the e0
     * constructor, which is what lets the request accessors fall back to target.
     */
    public Object delegate;
    /**
     * Holds the e0 request, the CanvasBridgeRenderer built from v, or the scroll listener; stays
     * null after the RequestConfig constructor.
     */
    public Object target;

    public RequestAdapter(e0 request) {
        this.target = request;
    }

    public RequestAdapter(RequestConfig requestConfig) {
        this.delegate = requestConfig;
    }

    public RequestAdapter(v v) {
        this.delegate = v;
        // The renderer's RenderResponseCallback wraps a CanvasHelper, so only its toMap side is
        // usable here.
        CanvasHelper canvasHelper = v.d();
        RenderResponseCallback callback = new RenderResponseCallback(canvasHelper);
        this.target = new CanvasBridgeRenderer(v.b(), callback);
    }

    public RequestAdapter(PrioritySmoothNestedScrollView prioritySmoothNestedScrollView, NestedScrollListener listener) {
        this.delegate = prioritySmoothNestedScrollView;
        this.target = listener;
    }

    @Override
    public void onScroll(ViewGroup viewGroup, int i, int i2, int i3) {
        PrioritySmoothNestedScrollView scrollView = (PrioritySmoothNestedScrollView) this.delegate;
        String tag = scrollView.tag;
        Logger logger = LogManager.logger;
        NestedScrollListener listener = (NestedScrollListener) this.target;
        // Only the three int values and the wrapped listener are passed on; the ViewGroup argument
        // is not used.
        scrollView.scrollHelper.dispatchScroll(i, i2, i3, listener);
    }

    public void preloadImages(INFEArray iNFEArray) {
        CanvasView canvasView = ((v) this.delegate).e();
        // Without a canvas view nothing is loaded.
        if (canvasView == null) {
            return;
        }
        String canvasKey = canvasView.getCanvasKey();
        for (int i = 0; i < iNFEArray.size(); i++) {
            INFEMap imageParams = (INFEMap) iNFEArray.getMap(i);
            String imgUrl = imageParams.getString("src");
            int imgCanvasId = imageParams.getId();
            if (canvasView.hasImage(imgCanvasId)) {
                return;
            }
            ((CanvasBridgeRenderer) this.target).a(canvasView, canvasKey, imgUrl, imgCanvasId);
        }
    }

    public String getContentType() {
        RequestConfig requestConfig = (RequestConfig) this.delegate;
        if (requestConfig != null) {
            // For a RequestConfig the version field serves as the content type, with null mapped
            // to "".
            return requestConfig.version != null ? requestConfig.version : "";
        } else {
            e0 retrofitRequest = (e0) this.target;
            // Returns "" when a() or its contentType() is null, so this path never yields null.
            return retrofitRequest.a() == null ? "" : retrofitRequest.a().contentType() != null ? retrofitRequest.a().contentType() : "";
        }
    }

    public void release() {
        ((CanvasBridgeRenderer) this.target).getClass();
    }

    public String getContentMd5() {
        RequestConfig requestConfig = (RequestConfig) this.delegate;
        if (requestConfig != null) {
            for (String key : (Set<String>) requestConfig.params.keySet()) {
                // The key match is exact and case-sensitive, so a "content-md5" key is not found
                // and "" comes back.
                if ("Content-MD5".equals(key)) {
                    return (String) requestConfig.params.get(key);
                }
            }
            return "";
        }
        return ((e0) this.target).c("Content-MD5");
    }

    public Map getHeaders() {
        RequestConfig requestConfig = (RequestConfig) this.delegate;
        if (requestConfig != null) {
            // The config's own map is returned, so a caller's edits change the config.
            return requestConfig.params;
        }

        Map hashMap = new HashMap();
        for (r header : ((e0) this.target).d()) {
            // Entries with equal keys keep only the last value, unlike getHeaderList, which keeps
            // every entry.
            hashMap.put(header.a(), header.b());
        }
        return hashMap;
    }

    public ArrayList getHeaderList() {
        ArrayList arrayList = new ArrayList();
        RequestConfig requestConfig = (RequestConfig) this.delegate;
        if (requestConfig != null) {
            for (String key : (Set<String>) requestConfig.params.keySet()) {
                // One HttpHeader per map entry, in the map's iteration order.
                arrayList.add(new HttpHeader(key, (String) requestConfig.params.get(key)));
            }
            return arrayList;
        }
        for (r header : ((e0) this.target).d()) {
            arrayList.add(new HttpHeader(header.a(), header.b()));
        }
        return arrayList;
    }

    public String getBody() {
        RequestConfig requestConfig = (RequestConfig) this.delegate;
        if (requestConfig != null) {
            // For a RequestConfig the key field is returned as the body.
            return requestConfig.key;
        }
        return ((e0) this.target).h();
    }

    public void preloadImage(INFEArray iNFEArray, PreloadCallback preloadCallback) {
        try {
            ((CanvasBridgeRenderer) this.target).f(ImageListConverter.convert(iNFEArray), preloadCallback);
        } catch (Exception ex) {
            // Conversion or preload failures are swallowed after a level-6 log, so the caller sees
            // no exception.
            ex.getMessage();
            CanvasLogger.log(6, "INFERenderer preLoadImage exception: %s");
        }
    }

    public void render(String str) {
        CanvasBridgeRenderer bridgeRenderer = (CanvasBridgeRenderer)this.target;
        v varr = (v)this.delegate;
        // With no canvas view the key is null and is still passed on to the JNI render call.
        String canvasKey = varr.e() != null ? varr.e().getCanvasKey() : null;
        bridgeRenderer.getClass();
        CanvasBridgeRenderer.renderCommand(str, canvasKey);
    }

    public void setContextType(int i) {
        v varr = (v)this.delegate;
        String canvasKey = varr.e() != null ? varr.e().getCanvasKey() : null;
        // A value of 1 selects 3D; any other value, 0 included, selects 2D.
        IGBridgeModule$ContextType type = i == 1 ? IGBridgeModule$ContextType._3D : IGBridgeModule$ContextType._2D;
        ((CanvasBridgeRenderer) this.target).getClass();
        CanvasBridgeRenderer.setContextType(canvasKey, type);
    }

    public void setLogLevel(int i) {
        ((CanvasBridgeRenderer) this.target).getClass();
        com.taobao.gcanvas.bridges.spec.module.c.g(i);
    }

    public String getUrl() {
        RequestConfig requestConfig = (RequestConfig) this.delegate;
        if (requestConfig != null) {
            // For a RequestConfig the name field serves as the URL.
            return requestConfig.name;
        }
        return ((e0) this.target).l();
    }
}
