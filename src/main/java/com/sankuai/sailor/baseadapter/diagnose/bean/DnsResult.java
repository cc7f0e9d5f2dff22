package com.sankuai.sailor.baseadapter.diagnose.bean;

import android.support.annotation.Keep;

/**
 * dns结果
 */
@Keep
public class DnsResult {
    /**
     * 域名
     */
    public String host;
    /**
     * 解析后的ip
     */
    public String ip;
    /**
     * 请求次数
     */
    public int cnt;
    /**
     * dns解析时间
     */
    public float time;
    /**
     * 丢包率
     */
    public float lostRate;
}
