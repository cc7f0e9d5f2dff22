/*
 * Creates one executor named "dppush" when the class loads, and hands that same shared instance to
 * every caller.
 */
package com.dianping.base.push.pushservice.util;

import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.concurrent.ExecutorService;

public final class PushExecutors {
    public static final ExecutorService pushExecutor = JarvisExecutors.createNamedExecutor("dppush");

    public static ExecutorService getPushExecutor() {
        return pushExecutor;
    }
}
