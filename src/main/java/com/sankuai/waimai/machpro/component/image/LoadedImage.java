package com.sankuai.waimai.machpro.component.image;

public class LoadedImage {
    private android.graphics.drawable.Drawable drawable;

    public android.graphics.drawable.Drawable getDrawable() {
        return drawable;
    }
}
