package com.sankuai.sailor.homepage.kingkong;

/**
 * How a kingkong category name is laid out: the lines it may take, the lines it needs, and the
 * width it is measured against.
 */
public final class KingkongDisplayConfig {
    /**
     * Lines the name may take: 1, or 2 with the double-line layout.
     */
    public final int nameLineCount;
    /**
     * A single word wider than the cell, shown truncated on one line.
     */
    public final boolean wideSingleWord;
    /**
     * Whether the double-line layout is switched on.
     */
    public final boolean layoutFeatureEnabled;
    public final int textWidthPx;
    /**
     * Lines the name actually needs.
     */
    public final int lineCount;

    public KingkongDisplayConfig(int nameLineCount, boolean wideSingleWord, boolean layoutFeatureEnabled,
                                 int textWidthPx, int lineCount) {
        this.nameLineCount = nameLineCount;
        this.wideSingleWord = wideSingleWord;
        this.layoutFeatureEnabled = layoutFeatureEnabled;
        this.textWidthPx = textWidthPx;
        this.lineCount = lineCount;
    }
}
