package com.sankuai.waimai.picasso_loader;

/**
 * Told when PicassoImageLoader fails to load an image: the url (or path), a code (0 when the
 * loader has none) and the cause.
 */
public interface PicassoLoadCallback {
    void onFail(String str, int i, Throwable th);
}
