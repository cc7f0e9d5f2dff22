/*
 * A lazily created process-wide singleton whose mock switch forwards to the LoggingInterceptor
 * singleton rather than to this object.
 */
package com.dianping.nvnetwork;

public class NVNetworkMockInterceptor {

    /**
     * Volatile so that other threads never see a partly built instance through the unlocked first
     * check.
     */
    public static volatile NVNetworkMockInterceptor instance;

    public static NVNetworkMockInterceptor getInstance() {

        // 双重校验锁
        if (instance == null) {

            // 类级锁确保多线程环境下单例唯一性
            synchronized (NVNetworkMockInterceptor.class) {

                // Checked again under the lock because another thread may have created the
                // instance after the first check.
                if (instance == null) {

                    instance = new NVNetworkMockInterceptor();

                }

            }

        }

        return instance;

    }


    public static void setMockEnabled(boolean enable) {
        LoggingInterceptor.getInstance().setEnabled(enable);
    }

}
