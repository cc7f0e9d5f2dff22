/*
 * Runnable that picks its job by mode. Mode 0 passes a path string to the face fragment's
 * handlePathResult. Any other mode feeds a MonitorEvent to a MonitorBus's flow manager. target and
 * argument must match the types that mode expects, or the casts fail.
 */
package com.meituan.android.yoda.fragment.face;

import com.sankuai.sailor.market.marketing.monitor.MonitorBus;
import com.sankuai.sailor.market.marketing.monitor.MonitorEvent;

public final class FaceTaskRunnable implements Runnable {
    // constructor fields
    public final int mode;
    public final Object target;
    public final Object argument;


    public FaceTaskRunnable(Object target, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                FaceDetectionSubFragment2 fragment = (FaceDetectionSubFragment2) target;
                String pathResult = (String) argument;
                fragment.handlePathResult(pathResult);
                return;
            }
            default: {
                MonitorBus bus = (MonitorBus) target;
                MonitorEvent event = (MonitorEvent) argument;

                try {
                    // Locking on flowManager serialises this processing with other code
                    // synchronized on the same object. A failure is caught and reported with the
                    // event's name, so it does not escape run.
                    synchronized (bus.flowManager) {
                        bus.flowManager.process(event);
                    }
                } catch (Exception e) {
                    com.bumptech.glide.manager.d.c(e, "postEvent: failed to process event " + event.getName());
                }
                return;
            }
        }

    }
}
