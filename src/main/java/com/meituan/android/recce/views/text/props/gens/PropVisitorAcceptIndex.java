package com.meituan.android.recce.views.text.props.gens;

import android.view.View;

import com.meituan.android.recce.host.binary.BinReader;

/**
 * Index table of the props that only text views have (from 1000 on, past the shared props).
 */
public final class PropVisitorAcceptIndex {

    public static final int ALLOW_FONT_SCALING = 1000;
    public static final int MAX_FONT_SIZE_MULTIPLIER = 1001;
    public static final int ADJUSTS_FONT_SIZE_TO_FIT = 1002;
    public static final int SELECTABLE = 1003;
    public static final int FONT_VARIANT = 1004;
    public static final int ON_TEXT_LAYOUT = 1005;
    public static final int TEXT_SHADOW_OFFSET = 1006;

    private PropVisitorAcceptIndex() {
    }

    /**
     * Reads the value of the prop with the given index and hands it to the visitor. Answers false
     * for an index that this kind of view does not know, leaving the reader where it was.
     */
    @SuppressWarnings("unchecked")
    public static <T> boolean accept(int index, View view, BinReader reader, PropVisitor<T> visitor) {
        T target = (T) view;
        switch (index) {
            case ALLOW_FONT_SCALING:
                visitor.visitAllowFontScaling(target, reader.getBool());
                return true;
            case MAX_FONT_SIZE_MULTIPLIER:
                visitor.visitMaxFontSizeMultiplier(target, reader.getFloat());
                return true;
            case ADJUSTS_FONT_SIZE_TO_FIT:
                visitor.visitAdjustsFontSizeToFit(target, reader.getBool());
                return true;
            case SELECTABLE:
                visitor.visitSelectable(target, reader.getBool());
                return true;
            case FONT_VARIANT:
                visitor.visitFontVariant(target, reader.getIntSignedLeb128());
                return true;
            case ON_TEXT_LAYOUT:
                visitor.visitOnTextLayout(target);
                return true;
            case TEXT_SHADOW_OFFSET:
                visitor.visitTextShadowOffset(target, reader.getFloatList());
                return true;
            default:
                return false;
        }
    }
}
