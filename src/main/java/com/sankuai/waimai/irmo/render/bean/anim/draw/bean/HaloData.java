/*
 * Plain holder of an int color plus untyped corner, radius and rect.
 */
package com.sankuai.waimai.irmo.render.bean.anim.draw.bean;

public class HaloData {
    public int color;
    public Object corner;
    public Object radius;
    public Object rect;
}
