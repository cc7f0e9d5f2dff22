package com.sankuai.waimai.mach.jsv8.jsinterface.timer;

import android.os.Handler;
import android.os.Looper;

import androidx.camera.camera2.internal.n0;

import com.sankuai.waimai.mach.lifecycle.AppLifecycleListener;
import com.sankuai.waimai.mach.lifecycle.ComponentLifecycle2;
import com.sankuai.waimai.mach.lifecycle.LifecycleDispatcher;
import com.sankuai.waimai.mach.log.MachLog;

import java.util.concurrent.TimeUnit;

public final class TimerLifecycleObserver extends ComponentLifecycle2 implements AppLifecycleListener {
    /**
     * Bound to the main looper, so anything posted here runs on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onActivityDestroyed() {
        super.onActivityDestroyed();
        // Off the main thread the work is posted to mainHandler. On the main thread the observer
        // leaves the dispatcher's app listener list at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    LifecycleDispatcher.getInstance().removeAppListener(TimerLifecycleObserver.this);
                }
            });
        } else {
            LifecycleDispatcher.getInstance().removeAppListener(this);
        }
    }

    @Override
    public final synchronized void onAppEnterBackground() {
    }

    @Override
    public final void onAppEnterForeground() {
        try {
            synchronized (this) {
                TimeUnit unit = TimeUnit.MILLISECONDS;
                // always fails; the exception is logged below
                throw null;
            }
        } catch (Exception e) {
            MachLog.error(n0.a(e, new StringBuilder("Mach定时器恢复失败 message = ")));
        }

        return;
    }
}
