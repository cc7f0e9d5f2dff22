/*
 * Inserts and removes the one-line input component through the shared component helper, then
 * copies the call's text and hint into the new field.
 */
package com.meituan.msi.api.component.input;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.msi.page.ComponentViews;

/**
 * Puts the input component on the page, sets its text and takes it off.
 */
public class InputApi implements IMsiApi {

    @MsiApiMethod(name = "insertInput", request = InputParam.class, onUiThread = true)
    public void insertInput(InputParam param, ApiCallback callback) {
        // The MSIInput type and the Input class tell the helper which view to create; a null
        // return means nothing was placed and nothing is replied here.
        Input input = ComponentViews.show(callback, param, "MSIInput", Input.class);
        if (input != null) {
            // Text and hint are set after show returns the view; a null value leaves that property
            // as it was.
            param.applyTo(input);
            callback.onSuccess(EmptyResponse.INSTANCE);
        }
    }

    @MsiApiMethod(name = "removeInput", request = InputParam.class, onUiThread = true)
    public void removeInput(InputParam param, ApiCallback callback) {
        ComponentViews.remove(callback, param);
    }
}
