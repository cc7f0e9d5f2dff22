package com.sankuai.xm.integration.mediapreviewer;

import android.content.Context;

import java.util.ArrayList;

/**
 * The media previewer service that the host registers with the IM SDK: shows the given media
 * items full screen, starting at the config's start index.
 */
public interface IMediaPreviewer {
    void preview(Context context, MediaPreviewConfig config, ArrayList items);
}
