/*
 * Holds one image's drawable and retry state. Retries are unlimited unless countDown is set; then
 * canRetry allows them only while fewer than three have been counted.
 */
package com.meituan.android.dynamiclayout.controller.image;

import android.graphics.drawable.Drawable;

public final class ImageDrawableState {
    /** 当前图片内容 */
    public Drawable drawable;
    /** 重试次数 */
    public int retryCount = 0;
    /** 是否处于 COUNT_DOWN 状态，处于该状态时重试次数受限 */
    public boolean countDown = false;
    /** 是否已结束 */
    public boolean finished = false;

    public void incrementRetry() { retryCount++; }

    /**
     * Clears the drawable and the retry count but leaves countDown and finished unchanged.
     */
    public void reset() {
        drawable = null;
        retryCount = 0;
    }

    public void markFinished() { finished = true; }

    public boolean canRetry() { return !countDown || retryCount < 3; }

    public Drawable getDrawable() {return drawable;}
    public void setDrawable(Drawable drawable) {this.drawable = drawable;}

    public int getRetryCount() { return retryCount; }
    public boolean isFinished() { return finished; }
}
