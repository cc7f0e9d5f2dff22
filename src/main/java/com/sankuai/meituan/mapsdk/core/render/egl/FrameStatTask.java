/*
 * Runnable that adds one frame to the counters on the shared holder: the count goes up by one and
 * the time sum by this frame's delta.
 */
package com.sankuai.meituan.mapsdk.core.render.egl;

public final class FrameStatTask implements Runnable {

    public final RenderHolder holder;

    public final int delta;

    public FrameStatTask(RenderHolder holder, int delta) {
        this.holder = holder;
        this.delta = delta;
    }

    @Override
    public final void run() {
        holder.frameCount++;

        // 单帧耗时最多按60ms计入
        holder.frameTimeSum += Math.min(delta, 60);
    }
}
