/*
 * Wraps one object that is either a canvas command table or a callback target, depending on how it
 * was built. The no-argument constructor fills a HashMap from canvas command names such as
 * "fillRect" or "setTransform" to one fresh action object per name; CanvasHolder uses this form
 * and clears the map on release. The one-argument constructor stores any object, and reportError,
 * reportResult and getContext cast that object. They therefore work only on an instance built that
 * way; calling them on the map-backed form throws ClassCastException.
 */
package com.meituan.msi.api.component.canvas;

import com.android.meituan.multiprocess.TunnelLogger;
import com.android.meituan.multiprocess.PlayerUtils;
import com.android.meituan.multiprocess.MultiProcessUtils;
import com.bumptech.glide.load.model.p;
import com.dianping.dataservice.mapi.utils.ClipAction;
import com.dianping.monitor.Log2;
import com.dianping.monitor.SearchMonitorUtils;
import com.dianping.nvtunnelkit.utils.ImLoadingDefaultStrategy;
import com.dianping.nvtunnelkit.utils.NetUtils;
import com.dianping.logreportswitcher.RotateAction;
import com.dianping.logreportswitcher.utils.EncryptionUtils;
import com.dianping.logreportswitcher.utils.SaveAction;
import com.dianping.sdk.pike.PikeUtils;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.meituan.android.cipstorage.CipsInfoHelper;
import com.meituan.android.dynamiclayout.utils.StrokeRectAction;
import com.meituan.android.dynamiclayout.utils.ObjectUtils;
import com.meituan.android.mrn.utils.thread.ThreadUtils;
import com.meituan.msi.api.component.canvas.imp.FillStyleAction;
import com.meituan.msi.api.component.canvas.imp.FillTextAction;
import com.meituan.msi.api.component.canvas.imp.GlobalCompositeOperationAction;
import com.meituan.msi.api.component.canvas.imp.LineCapAction;
import com.meituan.msi.api.component.canvas.imp.LineJoinAction;
import com.meituan.msi.api.component.canvas.imp.StrokeStyleAction;
import com.meituan.msi.api.component.canvas.imp.TextAlignAction;
import com.meituan.msi.api.component.canvas.imp.MiscUtils;
import com.meituan.msi.api.component.canvas.imp.SearchHornConfig;
import com.meituan.msi.api.component.canvas.imp.ReservedCanvasStubK;
import com.meituan.msi.api.component.canvas.imp.ReservedCanvasStubJ;
import com.meituan.passport.standard.utils.PassportUtils;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.context.PageContext;
import com.sankuai.sailor.infra.middleware.dd.SetTransformAction;
import com.sankuai.xm.integration.knb.handler.KnbJsHandler;

import java.util.HashMap;

import org.json.JSONObject;

public final class CanvasJsBridge {

    // Holds either the command map or the wrapped handler/context, depending on the constructor
    public final Object handler;

    /**
     * The object is stored as given; if it is null, reportError and reportResult throw
     * NullPointerException, while getContext returns null.
     */
    public CanvasJsBridge(Object handler) {
        this.handler = handler;
    }

    /**
     * Builds 36 entries, one per command name, all distinct, so no entry overwrites another;
     * lookups must use these exact, case-sensitive keys.
     */
    public CanvasJsBridge() {
        HashMap h2 = new HashMap();
        h2.put("setShadow", new c1());
        h2.put("setFillStyle", new FillStyleAction());
        h2.put("setStrokeStyle", new StrokeStyleAction());
        h2.put("setGlobalAlpha", new SearchMonitorUtils());
        h2.put("fillRect", new ImLoadingDefaultStrategy());
        h2.put("clearRect", new TunnelLogger());
        h2.put("strokeRect", new StrokeRectAction());
        h2.put("arc", new com.dianping.nvtunnelkit.logger.NetUtils());
        h2.put("fillText", new FillTextAction());
        h2.put("strokeText", new ReservedCanvasStubK());
        h2.put("drawImage", new PassportUtils());
        // The leading underscores are part of the key, so the command must be sent as
        // "__setPixels" to match.
        h2.put("__setPixels", new p());
        h2.put("fillPath", new com.jayway.jsonpath.internal.path.j());
        h2.put("strokePath", new CipsInfoHelper());
        h2.put("clipPath", new com.bumptech.glide.n());
        h2.put("clip", new ClipAction());
        h2.put("setTextAlign", new TextAlignAction());
        h2.put("setTextBaseline", new ReservedCanvasStubJ());
        h2.put("setLineCap", new LineCapAction());
        h2.put("setLineJoin", new LineJoinAction());
        h2.put("setLineWidth", new PlayerUtils());
        h2.put("setMiterLimit", new SearchHornConfig());
        h2.put("setFontSize", new Log2());
        h2.put("setLineDash", new NetUtils());
        h2.put("setFontStyle", new PikeUtils());
        h2.put("setFontWeight", new com.bumptech.glide.load.model.a_2());
        h2.put("setFontFamily", new com.bumptech.glide.load.engine.e());
        h2.put("setLineHeight", new ThreadUtils());
        h2.put("setTransform", new SetTransformAction());
        h2.put("setGlobalCompositeOperation", new GlobalCompositeOperationAction());
        h2.put("scale", new EncryptionUtils());
        h2.put("rotate", new RotateAction());
        h2.put("translate", new ObjectUtils());
        h2.put("save", new SaveAction());
        h2.put("restore", new MiscUtils());
        h2.put("transform", new MultiProcessUtils());
        // The field is assigned once, after every entry is in place, so it only ever holds the
        // finished map.
        this.handler = h2;
    }

    /**
     * Forwards the code and message unchanged to jsCallbackError; the wrapped object must be a
     * KnbJsHandler.
     */
    public void reportError(int errorCode, String errorMsg) {
        ((KnbJsHandler) this.handler).jsCallbackError(errorCode, errorMsg);
    }

    /**
     * The wrapped object must be a NeoFrameworkContext, which is returned through its PageContext
     * type.
     */
    public PageContext getContext() {
        return (NeoFrameworkContext) this.handler;
    }

    /**
     * Passes the JSON result unchanged to jsCallback on the wrapped KnbJsHandler.
     */
    public void reportResult(JSONObject method) {
        ((KnbJsHandler) this.handler).jsCallback(method);
    }
}
