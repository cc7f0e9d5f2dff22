/*
 * Runnable that picks its work from an int tag fixed at construction. Tag 0 passes the target to
 * DelayChain.a. Any other tag treats the target as a PageContext, refreshes its container UI, then
 * finishes its activity.
 */
package com.meituan.android.common.weaver.impl;

import com.sankuai.globalpay.service.container.neo.framework.compat.CompatContainerCallback;
import com.sankuai.globalpay.service.container.neo.protocol.context.PageContext;

public final class DelayChainTaskRunnable implements Runnable {
    public final int type;

    public DelayChainTaskRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                DelayChain.a((DelayChain) this.target);
                return;
            default:
                // Non-zero tags require a PageContext target whose container token is a
                // CompatContainerCallback, or a ClassCastException is thrown.
                PageContext pageContext = (PageContext) this.target;
                ((CompatContainerCallback) pageContext.getContainerToken()).refreshUi();
                // The UI refresh runs before the activity is finished.
                pageContext.getActivity().finish();
                return;
        }
    }

    public final Object target;
}
