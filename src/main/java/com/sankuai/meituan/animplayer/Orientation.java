/*
 * A plain holder of a size and a position, with all fields public.
 */
package com.sankuai.meituan.animplayer;

public class Orientation {
    public int height;
    public int width;
    public int x;
    public int y;
}
