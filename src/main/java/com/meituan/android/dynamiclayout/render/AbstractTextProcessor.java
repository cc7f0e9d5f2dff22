/*
 * Base for the text processors: process calls the subclass's transform and, if it throws anything,
 * swallows it and returns the input text unchanged, so one failing processor cannot break a
 * processing chain.
 */
package com.meituan.android.dynamiclayout.render;

import com.facebook.litho.ComponentContext;
import com.sankuai.litho.builder.ViewNodeWrapper;

/**
 * 文本处理基类，处理异常时返回原文本
 */
public abstract class AbstractTextProcessor implements TextFormatterRegistry.TextProcessor {

    @Override
    public final CharSequence process(ComponentContext c, CharSequence text, ViewNodeWrapper node) {
        try {
            return transform(c, text, node);
        } catch (Throwable ignore) {
        }
        return text;
    }

    public abstract CharSequence transform(ComponentContext c, CharSequence text, ViewNodeWrapper node);
}
