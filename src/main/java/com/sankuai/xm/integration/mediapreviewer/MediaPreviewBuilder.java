package com.sankuai.xm.integration.mediapreviewer;

import android.content.Context;

import unnamed.PreviewOptions;

/**
 * Callers read options and context directly. Each builder gets its own PreviewOptions.
 */
public class MediaPreviewBuilder {
    public final PreviewOptions options = new PreviewOptions();

    public Context context;

    public MediaPreviewBuilder(Context context) {
        this.context = context;
    }

    public static MediaPreviewBuilder create(Context context) {
        return new MediaPreviewBuilder(context);
    }
}
