/*
 * Collects media picking options for a Context and hands them to whichever IMediaPicker
 * ServiceManager supplies. Callers set options through the setters and then call pick. options is
 * created once per builder and passed to the picker as that same object.
 */
package com.sankuai.xm.integration.mediapicker;

import android.content.Context;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.integration.IntegrationStrings;
import com.sankuai.xm.log.Logger;

import java.util.List;

public final class MediaPickerBuilder {
    public final Context context;
    public final MediaPickOptions options;

    public static MediaPickerBuilder create(Context context) {
        return new MediaPickerBuilder(context);
    }

    public MediaPickerBuilder(Context context) {
        this.options = new MediaPickOptions();
        this.context = context;
    }

    public final void setMaxCount() {
        this.options.maxCount = 9;
    }

    public final void setSingleMode() {
        this.options.pickMode = 1;
    }

    /**
     * If no picker is found after both lookups, the user sees a toast and the method returns
     * without ever invoking the callback. Callers must not wait on the callback in that case.
     */
    public final void pick(final Callback<List<MediaResult>> callback) {
        IMediaPicker mediaPicker = ServiceManager.getService(IMediaPicker.class);
        // One more lookup before giving up
        if (mediaPicker == null) {
            mediaPicker = ServiceManager.getService(IMediaPicker.class);
        }
        if (mediaPicker == null) {
            Logger.warn("MediaPickerBuilder", "pick:: image picker proxy is not available.");
            ToastUtils.showToast(IntegrationStrings.xm_sdk_image_pick_no_service, context);
            return;
        }
        mediaPicker.pickMedia(context, options, callback);
    }
}
