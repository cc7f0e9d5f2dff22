package com.sankuai.waimai.machpro.component.image;

public class ImageResult {
    private Object drawable;

    public Object getDrawable() {
        return drawable;
    }
}
