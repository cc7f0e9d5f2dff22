/*
 * Plain holder of the bold flag and numeric font weight that SymbolFontProcessor reads to choose a
 * symbol font file.
 */
package com.meituan.android.dynamiclayout.render;

/**
 * 文本样式：是否加粗与字重
 */
public final class TextStyle2 {

    public boolean bold;

    public int fontWeight;

    @Override
    public String toString() {
        return "TextStyle{" +
                "bold=" + bold +
                ", fontWeight=" + fontWeight +
                '}';
    }
}
