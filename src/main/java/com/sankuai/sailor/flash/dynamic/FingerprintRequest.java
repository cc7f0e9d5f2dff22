/*
 * Holds a pending layout HTTP request until a fingerprint is delivered. It then adds the
 * fingerprint to both the query map and the extra parameter map under fingerPrint and sends the
 * request through LayoutController.
 */
package com.sankuai.sailor.flash.dynamic;

import com.meituan.android.dynamiclayout.controller.http.HttpType;
import com.meituan.android.dynamiclayout.utils.LayoutController;
import com.meituan.android.dynamiclayout.viewmodel.HttpActionModel;
import com.sankuai.sailor.infra.base.owl.FingerprintCallback;

import java.util.Map;

public final class FingerprintRequest implements FingerprintCallback {
    public final HttpActionModel.CallbackHolder callback;
    public final HttpType httpType;
    public final LayoutController layoutUtils;
    public final Map params;
    public final Map extraParams;
    public final String url;

    public FingerprintRequest(LayoutController layoutController, Map params, Map extraParams, String url, HttpType httpType, HttpActionModel.CallbackHolder callbackHolder) {
        this.layoutUtils = layoutController;
        this.params = params;
        this.extraParams = extraParams;
        this.url = url;
        this.httpType = httpType;
        this.callback = callbackHolder;
    }

    @Override
    public final void onFingerprint(String fingerprint) {
        // Both maps belong to the caller and are changed in place, so the key stays in them after
        // the send.
        this.params.put("fingerPrint", fingerprint);
        this.extraParams.put("fingerPrint", fingerprint);
        LayoutController layoutController = this.layoutUtils;
        // getClass is only called on the instance; sendRequest is static and does not use it.
        layoutController.getClass();
        LayoutController.sendRequest(this.url, this.httpType, this.params, this.extraParams, this.callback);
    }
}
