/*
 * When run, opens the media picker described by the stored builder on the context's activity,
 * looked up at run time rather than at construction.
 */
package com.sankuai.sailor.ksi.api.common;

import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.titans.widget.MediaWidget;
import com.sankuai.titans.widget.PickerBuilder;

public final class OpenMediaPickerTask implements Runnable {
    public final KsiApiContext callback;
    public final PickerBuilder pickerBuilder;

    public OpenMediaPickerTask(KsiApiContext callback, PickerBuilder pickerBuilder) {
        this.callback = callback;
        this.pickerBuilder = pickerBuilder;
    }

    @Override
    public void run() {
        MediaWidget.getInstance().openMediaPicker(callback.getActivity(), pickerBuilder);
    }
}
