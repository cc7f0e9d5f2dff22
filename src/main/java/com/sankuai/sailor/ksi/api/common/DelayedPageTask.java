/*
 * Answers a delayed fetchCurrentPage call. When the posted task runs, it reads the page name
 * current at that time and logs it with the delay, using the app name as the tag. It then sends
 * the page back through the stored context together with the delay in milliseconds.
 */
package com.sankuai.sailor.ksi.api.common;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;

import java.util.HashMap;

public final class DelayedPageTask implements Runnable {

    public final int delayMillis;

    public final KsiApiContext apiContext;

    public DelayedPageTask(int delayMillis, KsiApiContext apiContext) {
        this.delayMillis = delayMillis;
        this.apiContext = apiContext;
    }

    @Override
    public void run() {
        String delayedPage = CurrentActivityTracker.instance.getCurrentPageName();
        boolean initialized = BaselineState.initialized;
        TunnelLogger.logFormattedTagged(((SailorInit.SailorProps) BaselineState.getProps()).appProps().appName(), "delayTime: {0}, delayedCurrentPage: {1}", new Object[]{Integer.valueOf(delayMillis), delayedPage});
        HashMap<String, Object> data = new HashMap<>();
        data.put("content", delayedPage);
        // The "delayed" flag and "delayTime" let the caller tell this answer apart from an
        // immediate one.
        data.put("delayed", true);
        data.put("delayTime", delayMillis);
        apiContext.onSuccess(data);
    }

}
