package com.sankuai.meituan.animplayer;

public class Orientation {
    public int height;
    public int width;
    public Object x;
    public Object y;
}
