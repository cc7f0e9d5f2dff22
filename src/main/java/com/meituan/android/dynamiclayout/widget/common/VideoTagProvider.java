/*
 * Maps the tag name "Video" to its two handlers: a VideoNode for the layout model and a
 * VideoComponentBinder for building the rendered component. Any other name gets null from both
 * factory methods, and the supported-name list holds only "Video".
 */
package com.meituan.android.dynamiclayout.widget.common;

import android.text.TextUtils;

import com.dianping.nvnetwork.DynamicLayoutReportBinder;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;
import com.meituan.android.dynamiclayout.widget.video.VideoComponentBinder;
import com.meituan.android.dynamiclayout.widget.video.VideoNode;
import com.sankuai.litho.VideoWidgetFactory;

import java.util.ArrayList;

public final class VideoTagProvider implements VideoWidgetFactory {
    @Override
    public final VideoNode createVideoPlayer(TagNode node, String name) {
        if ("Video".equals(name)) {
            return new VideoNode(node, name);
        }
        return null;
    }

    @Override
    public final VideoComponentBinder createVideoWidget(String name) {
        // TextUtils.equals treats null as equal only to null, so a null name returns null here,
        // just as in createVideoPlayer.
        if (!TextUtils.equals(name, "Video")) {
            return null;
        }
        return new VideoComponentBinder();
    }

    @Override
    public final ArrayList getSupportedTagNames() {
        return DynamicLayoutReportBinder.singletonList("Video");
    }
}
