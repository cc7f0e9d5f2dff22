package com.sankuai.waimai.machpro.component.image;

import android.graphics.drawable.Drawable;

/**
 * A loaded image as the host hands it to the engine; a GIF can be started, stopped and looped.
 */
public interface ImageDrawableHolder {

    Drawable getDrawable();

    String getUri();

    void setUri(String uri);

    boolean isGif();

    void setLoopCount(int count);

    void startGif();

    void stopGif();
}
