/*
 * Acts both as a config callback that copies each new Boolean into
 * DynamicLayoutConfig.enableLeakMemory and as a span handler for NoOpStyleSpan that applies layout
 * spans.
 */
package com.meituan.android.dynamiclayout.config;

import android.text.Layout;
import android.text.SpannableStringBuilder;

import com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback;
import com.sankuai.litho.utils.html.HtmlSpanHelper;
import com.sankuai.litho.utils.html.NoOpStyleSpan;

public final class HtmlConfigListener implements ValueChangeCallback<Boolean>, HtmlSpanHelper.LayoutSpanHandler<NoOpStyleSpan> {

    @Override
    public void onValueChanged(Boolean newValue, Boolean oldValue) {
        DynamicLayoutConfig.enableLeakMemory = newValue;
    }

    /**
     * Ignores the span argument and passes only the builder, the start position, the length and
     * the layout on to HtmlSpanHelper.setLayoutSpan.
     */
    @Override
    public void handle(SpannableStringBuilder ssb, int where, int len, Layout layout, NoOpStyleSpan span) {
        HtmlSpanHelper.setLayoutSpan(ssb, where, len, layout);
    }
}
