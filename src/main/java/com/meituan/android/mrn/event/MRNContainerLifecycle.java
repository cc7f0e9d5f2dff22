/*
 * Four container lifecycle stages, each holding a fixed numeric code from 0 to 3 in declaration
 * order.
 */
package com.meituan.android.mrn.event;

import android.support.annotation.Keep;

/**
 * 页面生命周期
 */
@Keep
public enum MRNContainerLifecycle {
    /**
     * 页面初始化
     */
    ON_CONTAINER_INIT(0),
    /**
     * 页面进入
     */
    ON_CONTAINER_DID_ENTER(1),
    /**
     * 页面销毁
     */
    ON_CONTAINER_QUIT(2),
    /**
     * 页面失败
     */
    ON_CONTAINER_FAILED(3);

    private int lifeCycleCode;

    MRNContainerLifecycle(int lifeCycleCode) {
        this.lifeCycleCode = lifeCycleCode;
    }

    /**
     * Returns the stored code; for example, ON_CONTAINER_QUIT gives 2. It equals ordinal() only
     * because the codes follow declaration order.
     */
    public final int getLifeCycleCode() {
        return lifeCycleCode;
    }
}
