package com.sankuai.waimai.machpro.component.image;

public interface ImageDrawableHolder {
}
