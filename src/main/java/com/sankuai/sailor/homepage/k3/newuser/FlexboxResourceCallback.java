/*
 * Bridges an asynchronous flexbox load to a waiting thread. onLoaded stores the resource's local
 * path in the caller's one-slot array, and both onLoaded and onFail count the shared latch down,
 * so the waiter wakes on success or on failure.
 */
package com.sankuai.sailor.homepage.k3.newuser;

import androidx.annotation.Nullable;

import com.sankuai.sailor.baseadapter.flexbox.FlexboxLoadCallback;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxResources;

import java.util.concurrent.CountDownLatch;

/**
 * 下载回调：countDown
 */
public final class FlexboxResourceCallback implements FlexboxLoadCallback {
    public final String[] result;
    public final CountDownLatch latch;

    public FlexboxResourceCallback(String[] result, CountDownLatch latch) {
        this.result = result;
        this.latch = latch;
    }

    @Override
    public final void onLoaded(@Nullable FlexboxResources resources) {
        // A null resource leaves result[0] at whatever the caller put there, so the waiter sees
        // its default.
        if (resources != null) {
            result[0] = resources.localPath;
        }
        // The count-down comes after the write, so a thread returning from await on this latch
        // sees the stored path.
        latch.countDown();
    }

    @Override
    public final void onFail(Exception exception) {
        latch.countDown();
    }
}
