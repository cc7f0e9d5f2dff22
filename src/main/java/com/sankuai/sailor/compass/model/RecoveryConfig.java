/*
 * Describes when to trip the host circuit breaker: which error codes count, which hosts each rule
 * covers, and the window, failure threshold and cool-down that HostCircuit applies, plus the
 * action to take. RecoveryTask first requires the error code to be in errorCodeList, then picks
 * the first HostRecoveryRule whose hosts contain the request host. List getters return a fresh
 * empty list when the field is null without storing it, so anything added to that list is lost.
 */
package com.sankuai.sailor.compass.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class RecoveryConfig {

    /**
     * 错误码列表：仅当上报的错误码命中该列表时才匹配熔断规则
     */
    @SerializedName("errorCodeList")
    private List<Integer> errorCodeList;

    /**
     * 域名熔断配置
     */
    @SerializedName("hostConfig")
    private List<HostRecoveryRule> hostConfig;

    /**
     * 拉取配置的间隔
     */
    @SerializedName("fetchConfigInterval")
    private int fetchConfigInterval;

    public static final class HostRecoveryRule {

        @SerializedName("hosts")
        private List<String> hosts;

        @SerializedName("config")
        private RecoveryThreshold config;

        /**
         * Read by HostCircuit and RecoveryTask: 0 means ignore, 1 trips the circuit, 2 asks for a
         * config refresh, and 3 does both.
         */
        @SerializedName("action")
        private int action;

        /**
         * Entries are matched by exact equality against a host parsed by URL.getHost, so they must
         * be bare host names with no scheme, port or path.
         */
        public List<String> getHosts() {
            return hosts == null ? new ArrayList<>() : hosts;
        }

        public RecoveryThreshold getConfig() {
            return config;
        }

        public int getAction() {
            return action;
        }
    }

    public static final class RecoveryThreshold {
        /**
         * 指定时间滑动窗口，单位：秒
         */
        @SerializedName("timeWindow")
        private int timeWindow;

        /**
         * 失败次数阈值
         */
        @SerializedName("failCount")
        private int failCount;

        /**
         * 无效时间，单位：秒
         */
        @SerializedName("invalidTime")
        private int invalidTime;

        public int getTimeWindow() {
            return timeWindow;
        }

        public int getFailCount() {
            return failCount;
        }

        public int getInvalidTime() {
            return invalidTime;
        }
    }

    public List<Integer> getErrorCodeList() {
        return errorCodeList == null ? new ArrayList<>() : errorCodeList;
    }

    public List<HostRecoveryRule> getHostConfig() {
        return hostConfig == null ? new ArrayList<>() : hostConfig;
    }

    public int getFetchConfigInterval() {
        return fetchConfigInterval;
    }
}
