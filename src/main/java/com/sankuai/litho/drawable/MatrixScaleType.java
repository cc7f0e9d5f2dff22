package com.sankuai.litho.drawable;

/**
 * How a MATRIX-scaled image fits its box: to the box's width or to its height.
 */
public enum MatrixScaleType {
    WIDTH_FIX,
    HEIGHT_FIX
}
