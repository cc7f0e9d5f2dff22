/*
 * Coordinates loads that share a key: the first tryWait registers an empty waiter list and returns
 * at once, while later callers add themselves to that list and block on their own waitLatch for up
 * to 5 seconds. releaseWaiters removes the key, then interrupts every waiter and counts down its
 * latch.
 */
package com.meituan.android.dynamiclayout.api;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 正在等待下载的任务
 */
public final class LoadWaiterRegistry {

    public static final ConcurrentHashMap<String, List<LayoutController>> pendingLoads;

    static {
        pendingLoads = new ConcurrentHashMap<>();
    }

    /**
     * 释放同一地址下所有等待的任务
     */
    public static void releaseWaiters(String templateName, boolean isSuccess) {
        List<LayoutController> waiters = pendingLoads.remove(templateName);
        if (waiters != null) {
            for (int i = 0; i < waiters.size(); i++) {
                LayoutController state = waiters.get(i);
                state.interrupt();
                state.waitLatch.countDown();
            }
        }
    }

    /**
     * 注册一个等待，同地址已有下载时等待其完成
     */
    public static void tryWait(String templateUrl, LayoutController state) throws InterruptedException {
        // After a timeout the waiter just returns, unable to tell a timeout from a release, and
        // its entry stays in the list until releaseWaiters runs.
        if (pendingLoads.containsKey(templateUrl)) {
            // 获取正在等待的模板组
            List<LayoutController> sameUrlStates = pendingLoads.get(templateUrl);
            if (sameUrlStates == null) {
                sameUrlStates = new ArrayList<>();
                pendingLoads.put(templateUrl, sameUrlStates);
            }
            sameUrlStates.add(state);
            // 等待同地址模板下载完成
            state.waitLatch.await(5_000, TimeUnit.MILLISECONDS);
        } else {
            pendingLoads.put(templateUrl, new ArrayList<LayoutController>());
        }
    }
}
