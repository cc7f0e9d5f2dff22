/*
 * Bridges an asynchronous resource load back to a thread blocked on a CountDownLatch. The
 * resulting path goes into slot 0 of the shared array, and the latch is released on both success
 * and failure.
 */
package com.sankuai.sailor.flash.list.data;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxLoadCallback;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxResources;

import java.util.concurrent.CountDownLatch;

public final class ResourceLoadCallback implements FlexboxLoadCallback {

    public final String[] resultHolder;
    public final DynamicData data;
    public final long startTimeMillis;
    public final CountDownLatch latch;

    public ResourceLoadCallback(final String[] resultHolder, final DynamicData data, final long startTimeMillis, final CountDownLatch latch) {
        this.resultHolder = resultHolder;
        this.data = data;
        this.startTimeMillis = startTimeMillis;
        this.latch = latch;
    }

    @Override
    public void onLoaded(@Nullable final FlexboxResources resources) {
        // A null result is stored as an empty string, which is the same value the waiting caller
        // starts with.
        resultHolder[0] = resources == null ? "" : resources.localPath;
        androidx.compose.animation.c.a(new StringBuilder("load Resource from paramsProvider name:").append(data.getTemplateName())
                .append(", cost:").append(System.currentTimeMillis() - startTimeMillis).append(", localPath:"), resultHolder[0],
                "FlexboxManager");
        // The count-down comes after the write, so once the waiter's await returns it reads the
        // path that was just stored.
        latch.countDown();
    }

    @Override
    public void onFail(final Exception e) {
        TunnelLogger.logRawTagged("FlexboxManager", "load Resource fail from paramsProvider name:" + data.getTemplateName() +
                ", errorMsg:" + e.getMessage());
        // Failure also releases the latch, so the waiter does not sit out the full timeout; the
        // holder keeps its previous value.
        latch.countDown();
    }

}
