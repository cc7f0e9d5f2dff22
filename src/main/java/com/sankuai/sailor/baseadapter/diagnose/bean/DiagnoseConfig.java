/*
 * Plain data holder for diagnosis settings: passive trigger entries, plus active check settings
 * for network URL lists and DNS host lists, each held as a ListConfig. @Keep stops code shrinking
 * from removing or renaming these classes and fields.
 */
package com.sankuai.sailor.baseadapter.diagnose.bean;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class DiagnoseConfig {
    /**
     * 触发诊断的被动类型
     */
    public List<TriggerConfig> trigger;
    /**
     * 主动检测任务配置
     */
    public CheckConfig check;

    @Keep
    public static class TriggerConfig {
        public int checkCnt;
        public int checkTime;
        public int fc;
        public String type;
    }

    /**
     * 主动检测任务配置
     */
    @Keep
    public static class CheckConfig {
        public List<ListConfig> net;
        /**
         * DNS检测配置
         */
        public DnsConfig dns;
    }

    /**
     * DNS检测配置
     */
    @Keep
    public static class DnsConfig {
        public int cnt;
        public List<ListConfig> hostList;
    }
}
