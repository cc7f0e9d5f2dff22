package com.sankuai.waimai.mach;

public class TemplateNode {
    private java.util.Map<String,Object> attributes;
    private String background;
    private Float baseWidth;

    public java.util.Map<String,Object> getAttributes() {
        return attributes;
    }

    public String getBackground() {
        return background;
    }

    public Float getBaseWidth() {
        return baseWidth;
    }
}
