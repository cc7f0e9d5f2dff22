/*
 * Adapts the renderer's map callback to JS: each map the image preload reports is passed unchanged
 * to the MPJSCallBack given by preLoadImage.
 */
package com.meituan.android.globalpay.canvas;

import com.meituan.android.canvas.data.INFEMap;
import com.meituan.android.canvas.data.MapCallback;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;

public final class PreloadCallback implements MapCallback {
    public final MPJSCallBack callback;

    public PreloadCallback(MPJSCallBack callback) {
        this.callback = callback;
    }

    @Override
    public final void call(INFEMap map) {
        callback.invoke(map);
    }

}
