/*
 * Abstracts where a thread-manager task runs and whether the caller is already on that thread.
 */
package com.sankuai.sailor.infra.commons.thread;

public interface TaskDispatcher {
    void dispatch(MerchantThreadManager.ThreadTask task);

    boolean isCurrentThread();
}
