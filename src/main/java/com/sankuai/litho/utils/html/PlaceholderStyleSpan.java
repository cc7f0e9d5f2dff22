/*
 * Marks a range with three integers, styleType, styleIndex and styleLevel, which are fixed at
 * construction; updateDrawState is empty, so the span never changes how text is drawn.
 */
package com.sankuai.litho.utils.html;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * 只携带数据、不改变文本绘制效果的样式
 */
public final class PlaceholderStyleSpan extends CharacterStyle {
    public final int styleType;
    public final int styleIndex;
    public final int styleLevel;

    public PlaceholderStyleSpan(int styleType, int styleIndex, int styleLevel) {
        this.styleType = styleType;
        this.styleLevel = styleLevel;
        this.styleIndex = styleIndex;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
    }
}
