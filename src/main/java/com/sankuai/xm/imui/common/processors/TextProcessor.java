package com.sankuai.xm.imui.common.processors;

import android.text.SpannableStringBuilder;

/**
 * One step of a {@link TextProcessorChain}: it marks up or shortens the message text in place,
 * with the chain's settings (link colour, underline, link schemes, text size).
 */
public abstract class TextProcessor {
    public abstract void process(SpannableStringBuilder text, TextProcessorChain chain);
}
