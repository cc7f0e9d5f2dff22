package com.sankuai.waimai.mach.widget;

public class RoundedDrawable {
    private Integer color;
    private float[] cornerRadii;

    public void setColor(Integer color) {
        this.color = color;
    }

    public void setCornerRadii(float[] cornerRadii) {
        this.cornerRadii = cornerRadii;
    }
}
