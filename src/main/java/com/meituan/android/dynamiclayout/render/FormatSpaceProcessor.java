/*
 * Processor registered as format-space: it passes the text to TextSpacingUtils.addSpacing, and any
 * failure there yields the unchanged input through AbstractTextProcessor.process.
 */
package com.meituan.android.dynamiclayout.render;

import com.facebook.litho.ComponentContext;
import com.sankuai.litho.builder.ViewNodeWrapper;

/**
 * 文本间距格式化处理器
 */
public final class FormatSpaceProcessor extends AbstractTextProcessor {

    @Override
    public CharSequence transform(ComponentContext c, CharSequence text, ViewNodeWrapper node) {
        return TextSpacingUtils.addSpacing(text);
    }
}
