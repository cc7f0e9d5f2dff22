package com.meituan.metrics;

import android.util.Pair;

import java.util.Map;

import org.json.JSONObject;

public interface ILaunchDefenderProxy {

    /**
     * 判断是否lock住，AB,Horn,Api
     *
     * @param type        {@link com.meituan.metrics.ILaunchDefenderProxy.LockType}
     * @param option      根据type指定class，method，ab/horn key
     * @param paramString method的String类型的参数
     * @return true 加锁；false 不加锁
     */
    boolean shouldLock(LockType type, String option, Map<String, String> paramString);

    /**
     * 是否lock原生AB
     */
    boolean enableLockAB();

    /**
     * 是否lock API
     */
    boolean enableLockApi();

    JSONObject config();

    Pair<Boolean, Integer> lockInfo();

    enum LockType {
        API,
        AB,
        Horn
    }
}
