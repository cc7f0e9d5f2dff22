package com.dianping.sdk.pike.service;

import com.sankuai.sailor.shell.SplashActivity;

/**
 * Runnable执行事件的转移类
 */
public final class DispatchRunnable implements Runnable {
    /**
     * type picks the action and how target is cast: 3 means a SplashActivity whose main tab is
     * started when the splash is still showing.
     */
    public final int type;
    public final Object target;

    public DispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 3: {
                SplashActivity activity = (SplashActivity) target;
                if (!activity.isFinishing()) {
                    activity.startMainTab();
                }
                break;
            }
            default:
                throw new IllegalStateException("unknown dispatch type " + type);
        }
    }
}
