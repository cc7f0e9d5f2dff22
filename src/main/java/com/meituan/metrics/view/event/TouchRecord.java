package com.meituan.metrics.view.event;

/**
 * One gesture on the screen, from the finger going down to it going up: where and when it went
 * down, and whether it moved beyond a tap.
 */
public class TouchRecord {
    public final long downTime;
    public final float downX;
    public final float downY;
    public boolean hashMove;
    public long upTime;

    public TouchRecord(long downTime, float downX, float downY) {
        this.downTime = downTime;
        this.downX = downX;
        this.downY = downY;
    }
}
