/*
 * Inserts and removes the multi-line text area through the shared component helper, taking the
 * same InputParam as the input component so text and hint are applied the same way.
 */
package com.meituan.msi.api.component.textaera;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.component.input.InputParam;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.msi.page.ComponentViews;

/**
 * Puts the text area component on the page, sets its text and takes it off.
 */
public class TextAreaApi implements IMsiApi {

    @MsiApiMethod(name = "insertTextArea", request = InputParam.class, onUiThread = true)
    public void insertTextArea(InputParam param, ApiCallback callback) {
        // A null view from show ends the call here with no reply from this method.
        TextArea textArea = ComponentViews.show(callback, param, "MSITextArea", TextArea.class);
        if (textArea != null) {
            param.applyTo(textArea);
            callback.onSuccess(EmptyResponse.INSTANCE);
        }
    }

    @MsiApiMethod(name = "removeTextArea", request = InputParam.class, onUiThread = true)
    public void removeTextArea(InputParam param, ApiCallback callback) {
        // The helper gets the callback and sends the reply to the removal.
        ComponentViews.remove(callback, param);
    }
}
