package com.meituan.android.common.weaver.interfaces.virtual;

import android.graphics.drawable.Drawable;

/**
 * A node that draws an image; no drawable while the image has not loaded.
 */
public abstract class ImageVirtualNode extends BaseVirtualNode {

    public abstract Drawable getDrawable();
}
