/*
 * Turns touches on the snapshot view into long presses and taps on cached click regions. A press
 * posts a long-press task for 500 ms later. A move cancels that task and instead fires a long
 * click once 500 ms have passed. A release within 500 ms and within 8 pixels of the press runs the
 * first matching cached click event.
 */
package com.sankuai.litho.snapshot;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

public final class SnapshotTouchListener implements View.OnTouchListener {

    public final SnapshotRenderView renderView;
    public float startX;
    public float startY;
    public long downTime;
    public boolean touching;
    public boolean longPressed;
    public SnapshotRenderView.TouchPointTask pendingLongPress;

    public SnapshotTouchListener(SnapshotRenderView renderView) {
        this.renderView = renderView;
        this.touching = false;
    }

    @Override
    public boolean onTouch(View v, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touching = true;
                this.startX = event.getX();
                this.startY = event.getY();
                this.downTime = System.currentTimeMillis();
                this.pendingLongPress = this.renderView.new TouchPointTask(startX, startY);
                this.renderView.postDelayed(pendingLongPress, 500L);
                this.longPressed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.pendingLongPress != null) {
                    // Any move, however small, cancels the posted task; after that only the time
                    // check below can raise a long press, and it uses the current finger position.
                    this.renderView.removeCallbacks(pendingLongPress);
                    this.pendingLongPress = null;
                }
                final float moveX = event.getX();
                final float moveY = event.getY();
                // longPressed limits this to once per press, since move events keep arriving while
                // the finger is held.
                if (!this.longPressed && System.currentTimeMillis() - this.downTime >= 500) {
                    SnapshotRenderView.dispatchLongClick(this.renderView, moveX, moveY);
                    this.longPressed = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (this.pendingLongPress != null) {
                    this.renderView.removeCallbacks(pendingLongPress);
                    this.pendingLongPress = null;
                }
                // 已经响应长按事件时不再响应点击
                if (!this.longPressed && this.touching) {
                    final float downX = this.startX;
                    final float downY = this.startY;
                    final float upX = event.getX();
                    final float upY = event.getY();
                    final long diffMills = System.currentTimeMillis() - this.downTime;
                    // Holds of 500 ms or more never click, which also keeps a still hold, whose
                    // posted task has already run, from clicking too.
                    if (Math.abs(diffMills) < 500L) {
                        // 快速点击才触发点击回调
                        double distance = Math.pow(upX - downX, 2.0) + Math.pow(upY - downY, 2.0);
                        // Comparing squared distance with 8 squared avoids a square root. Example:
                        // press at (100,100) and release at (105,105) gives 25+25=50, within 64,
                        // so it is a tap; release at (106,106) gives 72 and is dropped.
                        if (distance <= Math.pow(8.0F, 2.0)) {
                            SnapshotCache cache = renderView.cache;
                            if (cache != null && cache.clickCacheEvents.size() > 0) {
                                // In the test below, && binds tighter than ||, so two kinds of
                                // events are skipped: those with a clickId but neither action nor
                                // url, and those whose rect misses the release point. The first
                                // event left runs and ends the loop.
                                for (SnapshotClickEvent clickEvent : renderView.cache.clickCacheEvents) {
                                    // 跳过无可执行动作或不在点击区域内的事件
                                    if (!TextUtils.isEmpty(clickEvent.clickId) && TextUtils.isEmpty(clickEvent.clickAction)
                                            && TextUtils.isEmpty(clickEvent.clickUrl) || !clickEvent.isInRect((int) upX, (int) upY)) {
                                        continue;
                                    }
                                    clickEvent.handleEvent(renderView, renderView.getContext(), null, renderView.data, renderView.controller);
                                    break;
                                }
                            }
                        }
                    }
                }
                // 重置
                this.downTime = 0;
                break;
            default:
                if (this.pendingLongPress != null) {
                    this.renderView.removeCallbacks(pendingLongPress);
                    this.pendingLongPress = null;
                }
        }
        // Returning true consumes every event, so the rest of the gesture keeps coming to this
        // listener.
        return true;
    }

}
