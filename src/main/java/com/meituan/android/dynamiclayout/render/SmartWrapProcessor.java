/*
 * Processor registered as smart-wrap: it forwards the text with a null Layout to
 * LineWrapper.insertLineBreak through TextSpacingUtils.smartWrap.
 */
package com.meituan.android.dynamiclayout.render;

import com.facebook.litho.ComponentContext;
import com.sankuai.litho.builder.ViewNodeWrapper;

/**
 * 智能换行处理器
 */
public final class SmartWrapProcessor extends AbstractTextProcessor {

    @Override
    public CharSequence transform(ComponentContext c, CharSequence text, ViewNodeWrapper node) {
        return TextSpacingUtils.smartWrap(null, text);
    }

}
