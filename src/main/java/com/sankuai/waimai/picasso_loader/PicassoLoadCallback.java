package com.sankuai.waimai.picasso_loader;

public interface PicassoLoadCallback {
}
