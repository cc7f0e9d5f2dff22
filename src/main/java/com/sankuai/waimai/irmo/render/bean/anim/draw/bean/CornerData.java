/*
 * Plain holder of two untyped fields, corner and rect, with no behavior.
 */
package com.sankuai.waimai.irmo.render.bean.anim.draw.bean;

public class CornerData {
    public Object corner;
    public Object rect;
}
