/*
 * Turns host lifecycle callbacks into background, foreground, appear and disappear events sent to
 * the front end. Three atomic flags link the callbacks: disappeared makes disappear fire once per
 * visible period, pendingDisappear defers a disappear from onRelease until onDelayedStop, and
 * fromBackground carries a background stop over to the next appear.
 */
package com.meituan.android.knb.lifecycle;

import com.meituan.android.knb.bridge.util.BridgeHelper;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.ProcessUtils2;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.protocol.KnbBaseModule;
import com.meituan.android.knb.protocol.lifecycle.LifecycleListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 前后台事件分发适配层
 */
public final class LifecycleModule extends KnbBaseModule implements LifecycleListener {

    /**
     * Set by onRelease and consumed by onDelayedStop.
     */
    public final AtomicBoolean pendingDisappear;
    /**
     * Cleared by onResume and set by dispatchDisappear, so only the first disappear after each
     * resume is sent.
     */
    public final AtomicBoolean disappeared;
    /**
     * 标识appear前是从后台唤醒启动的
     */
    public final AtomicBoolean fromBackground;

    public LifecycleModule(KnbContextImpl knbContext) {
        super(knbContext);
        this.pendingDisappear = new AtomicBoolean(false);
        this.disappeared = new AtomicBoolean(false);
        this.fromBackground = new AtomicBoolean(false);
    }

    @Override
    public final void onRelease() {
        pendingDisappear.set(true);
    }

    // 后台回调
    @Override
    public final void notifyBackground() {
        BridgeHelper.dispatchEventToFE(knbContext, "background");
    }

    // 前台回调
    @Override
    public final void notifyForeground() {
        BridgeHelper.dispatchEventToFE(knbContext, "foreground");
    }

    @Override
    public final void onDelayedStop() {
        // compareAndSet consumes the flag, so only the first onDelayedStop after a release
        // dispatches.
        if (pendingDisappear.compareAndSet(true, false)) {
            dispatchDisappear(false);
        }
    }

    @Override
    public final void onResume() {
        // Reopens the disappear gate for the next pause or delayed stop.
        disappeared.set(false);
        // Consumed here, so only the first appear after a background stop carries
        // AppearEvent(true); other appears send null data.
        boolean isFromBackground = fromBackground.compareAndSet(true, false);
        KnbContextImpl knbContext = this.knbContext;
        AppearEvent appearEvent = null;
        if (isFromBackground) {
            KnbLog.g(knbContext, "knb_lifecycle", "KnbLifecycleModule", "onResume isFromBackground: " + true);
            appearEvent = new AppearEvent(true);
        }
        BridgeHelper.dispatchEventToFEWithData(knbContext, "appear", appearEvent);
    }

    @Override
    public final void onPause() {
        dispatchDisappear(true);
    }

    public final void dispatchDisappear(boolean isStopped) {
        // For example, onPause then onDelayedStop after a release sends one disappear, because the
        // second call finds the flag already true.
        if (disappeared.compareAndSet(false, true)) {
            KnbContextImpl knbContext = this.knbContext;
            AppearEvent disappearEvent = null;
            // The background check runs only for the pause path; the delayed-stop path sends null
            // data and leaves fromBackground as it was.
            if (isStopped) {
                boolean isBackground = ProcessUtils2.isAppInBackground(knbContext.getContext());
                KnbLog.g(knbContext, "knb_lifecycle", "KnbLifecycleModule", "onStop isBackground: " + isBackground);

                if (isBackground) {
                    disappearEvent = new AppearEvent(true);
                }
                // Written for both outcomes, so a pause while in the foreground clears any earlier
                // background mark.
                fromBackground.set(isBackground);
            }
            BridgeHelper.dispatchEventToFEWithData(knbContext, "disappear", disappearEvent);
        }
    }

}
