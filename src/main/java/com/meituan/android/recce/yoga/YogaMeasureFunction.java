package com.meituan.android.recce.yoga;

/**
 * Measures a leaf node whose size comes from its content (text, for example). The answer packs
 * the width in the high 32 bits and the height in the low 32 bits, each as float bits.
 */
public interface YogaMeasureFunction {
    long measure(YogaNode node, float width, YogaMeasureMode widthMode, float height,
            YogaMeasureMode heightMode);
}
