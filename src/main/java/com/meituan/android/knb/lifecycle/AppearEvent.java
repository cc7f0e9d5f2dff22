package com.meituan.android.knb.lifecycle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data of the page's appear and disappear events: whether the page comes back from, or goes to,
 * the background.
 */
public final class AppearEvent {

    @Expose
    @SerializedName("isFromBackground")
    public final boolean isFromBackground;

    public AppearEvent(boolean isFromBackground) {
        this.isFromBackground = isFromBackground;
    }
}
