/*
 * Treats any picker result as a user cancel: the returned paths are ignored, the error message is
 * set on the chosen-image result, and that result goes back through onSuccess rather than as an
 * error.
 */
package com.sankuai.sailor.ksi.api.common;

import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.titans.widget.IMediaWidgetCallback;

import java.util.ArrayList;

public final class ChooseImageCancelCallback implements IMediaWidgetCallback {

    public final SLMediaApi.TTChooseImage chooseImage;
    public final KsiApiContext callback;

    public ChooseImageCancelCallback(SLMediaApi.TTChooseImage chooseImage, KsiApiContext callback) {
        this.chooseImage = chooseImage;
        this.callback = callback;
    }

    @Override
    public void onResult(ArrayList<String> arrayList, int mediaSize) {
        chooseImage.errorMsg = "cancel by user";
        callback.onSuccess(chooseImage);
    }
}
