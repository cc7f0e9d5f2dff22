/*
 * An immutable record of one line as FontMetricsUtil fills it: the line's characters, its left
 * edge and top (x, y), its width and height, the ascender and descender as positive distances from
 * the baseline, and the font's cap height and x-height, all in dp.
 */
package com.meituan.android.recce.views.text;

/**
 * Where one laid-out line of a text stands and how its font measures, in dp.
 */
public class LineLayoutInfo {

    public final String text;
    public final double x;
    public final double y;
    public final double width;
    public final double height;
    public final double ascender;
    public final double descender;
    public final double capHeight;
    public final double xHeight;

    public LineLayoutInfo(String text, double x, double y, double width, double height, double ascender,
            double descender, double capHeight, double xHeight) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.ascender = ascender;
        this.descender = descender;
        this.capHeight = capHeight;
        this.xHeight = xHeight;
    }
}
