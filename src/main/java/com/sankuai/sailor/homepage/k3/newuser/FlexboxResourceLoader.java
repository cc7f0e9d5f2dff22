/*
 * Supplies a template's local path to the dynamic layout library synchronously. getLocalPath
 * starts a LOCAL_OR_NET load through FlexboxResourceManager with a FlexboxResourceCallback. It
 * then blocks on a one-count latch until the callback fires or the timeout from
 * HomePageHornSwitches passes, and returns whatever path was stored.
 */
package com.sankuai.sailor.homepage.k3.newuser;

import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxResourceManager;
import com.sankuai.sailor.homepage.k3.net.HomePageHornSwitches;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 从业务SDK获取localPath(使用countLatch同步获取)
 */
public final class FlexboxResourceLoader implements DynamicData.DynamicDataAccessor {

    @Override
    public final String getLocalPath(DynamicData dynamicData) {
        long startTime = System.currentTimeMillis();

        // 使用result数组接收最终的返回值，同时声明countLatch锁
        final CountDownLatch countLatch = new CountDownLatch(1);
        // Starts as an empty string, which is what is returned on timeout, on load failure, on a
        // null resource or after an interrupt.
        final String[] result = {""};
        //调用业务SDK代码获取localPath
        FlexboxResourceManager.getInstance().loadResource(dynamicData.getTemplateName(), DDLoadStrategy.LOCAL_OR_NET, new FlexboxResourceCallback(result, countLatch));

        // 等待回调countDown，最多等待超时时间
        try {
            // Blocks the calling thread. If the load called back before this line, the latch is
            // already at zero and await returns at once. A callback arriving after the timeout
            // does not extend the wait, and an interrupt ends it early and falls through to the
            // same return.
            countLatch.await(HomePageHornSwitches.getFlexboxDDDownloadTimeout(),TimeUnit.MILLISECONDS);
        } catch (InterruptedException ignored) {}
        // 无论如何都返回localPath
        androidx.compose.animation.c.a(new StringBuilder("load Resource from paramsProvider name:").append(dynamicData.getTemplateName())
                .append(", cost:").append(System.currentTimeMillis() - startTime).append(", localPath:"), result[0],
                "FlexboxManager");
        return result[0];
    }
}
