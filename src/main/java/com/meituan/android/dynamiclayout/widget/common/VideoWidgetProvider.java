/*
 * Hands the layout engine one video tag extension and an empty list of text processors. Its static
 * initializer runs DynamicWidgetConfig.init once, when this class is first initialized, before any
 * extension is handed out.
 */
package com.meituan.android.dynamiclayout.widget.common;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.dynamiclayout.extend.CustomTagExtension;
import com.meituan.android.dynamiclayout.extend.processor.TextFormatter;
import com.meituan.android.dynamiclayout.widget.config.DynamicWidgetConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class VideoWidgetProvider {

    static {
        DynamicWidgetConfig.init(SecurityHelper.getContext());
    }

    public final List<TextFormatter> getProcessors() {
        return Collections.emptyList();
    }

    public final List<CustomTagExtension> getExtensions() {
        VideoTagProvider p = new VideoTagProvider();
        return Arrays.asList(p);
    }
}
