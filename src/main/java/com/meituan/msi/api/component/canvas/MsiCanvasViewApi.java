/*
 * Maps insertCanvas and removeCanvas onto the shared component helper, with MSICanvas as the
 * component type and MsiNativeCanvas as the view it creates.
 */
package com.meituan.msi.api.component.canvas;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.msi.page.ComponentParam;
import com.meituan.msi.page.ComponentViews;

/**
 * Puts the canvas component on the page and takes it off.
 */
public class MsiCanvasViewApi implements IMsiApi {

    @MsiApiMethod(name = "insertCanvas", request = ComponentParam.class, onUiThread = true)
    public void insertCanvas(ComponentParam param, ApiCallback callback) {
        // Success is sent only when show returns a view; on null this method sends nothing itself.
        if (ComponentViews.show(callback, param, "MSICanvas", MsiNativeCanvas.class) != null) {
            callback.onSuccess(EmptyResponse.INSTANCE);
        }
    }

    @MsiApiMethod(name = "removeCanvas", request = ComponentParam.class, onUiThread = true)
    public void removeCanvas(ComponentParam param, ApiCallback callback) {
        // The helper gets the callback, so the reply to the removal comes from it, not from this
        // method.
        ComponentViews.remove(callback, param);
    }
}
