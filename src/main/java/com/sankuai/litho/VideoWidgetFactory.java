/*
 * Custom tag extension that creates a VideoComponentBinder for a given name.
 */
package com.sankuai.litho;

import com.meituan.android.dynamiclayout.extend.CustomTagExtension;
import com.meituan.android.dynamiclayout.widget.video.VideoComponentBinder;
import com.sankuai.litho.builder.KeyedBuilder;

public abstract interface VideoWidgetFactory<Builder extends KeyedBuilder> extends CustomTagExtension {
    public abstract VideoComponentBinder createVideoWidget(String name);
}
