package com.sankuai.litho.drawable;

public class MatrixScaleType {
    public Object HEIGHT_FIX;
    public Object WIDTH_FIX;
}
