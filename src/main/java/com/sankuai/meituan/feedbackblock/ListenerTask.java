/*
 * Runs one of two unrelated jobs selected by type; its three arguments are untyped and cast on
 * use, so callers must pass the types each branch expects. Type 0 first runs the Runnable in obj2,
 * then records the PageViewEvent in obj3 as the listener's last event, and finally schedules a
 * PageViewCheckTask for it with no delay. Any other type passes obj1, obj2 and obj3 to
 * GridImageSynthesizer.b.
 */
package com.sankuai.meituan.feedbackblock;

import com.tencent.qcloud.tuikit.callkit.view.component.recents.gridimage.GridImageSynthesizer;

import java.util.concurrent.TimeUnit;

/**
 * 根据type执行对应的任务
 */
public final class ListenerTask implements Runnable {
    public final Object obj1;
    public final Object obj2;
    public final Object obj3;
    public final int type;

    public ListenerTask(Object arg1, Object arg2, Object arg3, int type) {
        this.type = type;
        this.obj1 = arg1;
        this.obj2 = arg2;
        this.obj3 = arg3;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                PageEventListener listener = (PageEventListener) obj1;
                ((Runnable) obj2).run();
                PageViewEvent event = (PageViewEvent) obj3;
                listener.updateLastPageViewEvent(event);
                PageViewCheckTask checkTask = new PageViewCheckTask(listener, event);
                listener.listenerScheduler.schedule(checkTask, 0L, TimeUnit.MILLISECONDS);
                return;
            }
            default: {
                GridImageSynthesizer.GridImageData data = (GridImageSynthesizer.GridImageData) obj3;
                GridImageSynthesizer.b((String) obj1, (GridImageSynthesizer) obj2, data);
                return;
            }
        }
    }
}
