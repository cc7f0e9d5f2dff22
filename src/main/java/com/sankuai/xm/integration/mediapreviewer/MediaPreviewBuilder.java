package com.sankuai.xm.integration.mediapreviewer;

import android.content.Context;

/**
 * Callers read options and context directly. Each builder gets its own MediaPreviewConfig.
 */
public class MediaPreviewBuilder {
    public final MediaPreviewConfig options = new MediaPreviewConfig();

    public Context context;

    public MediaPreviewBuilder(Context context) {
        this.context = context;
    }

    public static MediaPreviewBuilder create(Context context) {
        return new MediaPreviewBuilder(context);
    }
}
