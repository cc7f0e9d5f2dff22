/*
 * Runs every IKnbInitialization service registered under the knbInitialization key, at most once
 * for the lifetime of the class, passing each one the given Context.
 */
package com.meituan.android.knb.core.utils;

import android.content.Context;

import com.meituan.android.knb.protocol.IKnbInitialization;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 初始化业务侧注入的全部依赖，支持重复调用，仅首次调用生效
 */
public final class KnbServiceInitializer {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * 仅首次调用时初始化业务侧注入的全部依赖
     */
    public static void initServicesOnce(Context initContext) {
        // The flag flips before loading, so only the first caller proceeds even under concurrent
        // calls. Later calls never retry, even if loading found nothing or the context was null.
        if (!initialized.compareAndSet(false, true)) {
            return;
        }

        // 查找指定的 service
        List<IKnbInitialization> services = ServiceLoader2.load(IKnbInitialization.class, "knbInitialization");
        if (services == null || services.isEmpty()) {
            return;
        }
        for (IKnbInitialization service : services) {
            if (service == null || initContext ==null ) {
                continue;
            }
            try {
                // An exception from one service is swallowed so that the remaining services still
                // initialize.
                service.init(initContext); // 初始化服务
            } catch (Exception ignored) {
            }
        }
    }
}
