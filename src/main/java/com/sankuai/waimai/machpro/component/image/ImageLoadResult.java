package com.sankuai.waimai.machpro.component.image;

public class ImageLoadResult {
    private Object drawable;

    public Object getDrawable() {
        return drawable;
    }
}
