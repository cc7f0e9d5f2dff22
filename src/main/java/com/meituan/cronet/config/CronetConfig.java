/*
 * Holds the Cronet network settings as public fields mapped by Gson. Each @SerializedName names
 * the JSON key a field reads, so several Java names differ from their keys, while rawConfig has no
 * annotation and maps to its own name. Field initializers are the values kept when a key is
 * absent, since the class keeps its implicit no-arg constructor; fields without one stay false, 0
 * or null. Sections too varied for fixed fields, such as retry, DNS and experiment settings, stay
 * as JsonObject for other code to read. No code here checks ranges or consistency between fields.
 */
package com.meituan.cronet.config;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class CronetConfig {

    //cronet开关
    @SerializedName("enable")
    public boolean cronetEnable;

    //原始配置
    public String rawConfig;

    /*--------httpdns--------*/

    //是否启用httpdns 发送http请求时，将host换成ip
    @SerializedName("httpdnsEnable")
    public boolean httpDnsEnable;

    //调用httpdns重试间隔/毫秒
    @SerializedName("httpDnsRetryInterval")
    public int httpDnsRetryInterval = 400;

    //预解析域名的过期时间，单位：分钟
    @SerializedName("dnsPreFetchExpireTime")
    public int dnsPreFetchExpireTime = 20;

    /*--------quic----------*/

    //quic开关
    @SerializedName("quicEnable")
    public boolean quicEnable;

    //quic hint
    @SerializedName("Quic_Hints")
    public List<String>  quicHints = new ArrayList<>();

    //quic域名列表
    @SerializedName("quic_domains_map")
    public Map<String,String> quicDomainsMap;

    //quic AB分组
    @SerializedName("quic_ab_flag")
    public int quicAbFlag;

    //quic降级错误码
    @SerializedName("quicFallbackCodeList")
    public List<Integer> quicFallbackCodeList = Arrays.asList(-356);

    /*--------HTTPS强制跳转开关-----*/

    //cronet https强制跳转开关
    @SerializedName("forceHttps")
    public boolean forceHttps;

    //okhttp https强制跳转开关
    @SerializedName("forceHttps4Okhttp")
    public boolean forceHttps4Okhttp;

    /*-----多链接并发开关-----*/

    //是否采用多链接并发策略
    @SerializedName("useComplexConnect")
    public boolean useComplexConnect;
    //多链接同时的链接数
    @SerializedName("complexConnectTimes")
    public int complexConnectTimes;
    //复杂请求并发策略中，首条链接的数量
    @SerializedName("complexParallelFirstConnectCount")
    public int complexParallelFirstConnectCount = 1;
    //多链接情况下单条链接超时时间/ms
    @SerializedName("complexConnectTimeout")
    public int complexConnectTimeout;
    //链接连续两次尝试的时间间隔 /ms
    @SerializedName("normalConnectInterval")
    public int normalConnectInterval;
    //是否采用并发策略
    @SerializedName("useParallelConnect")
    public boolean useParallelConnect;
    //并发策略中链接时间间隔/ms
    @SerializedName("parallelConnectDelayInterval")
    public int parallelConnectDelayInterval;

    /*------超时配置---------*/

    //图片请求读写超时配置
    @SerializedName("picReadWriteTimeout")
    public int picReadWriteTimeout;
    //quic 本地DNS尝试超时时间/ms
    @SerializedName("localDnsTimeout")
    public int localDnsTimeout;
    //单次连接超时时间/ms
    @SerializedName("connectTimeout")
    public int connectTimeout;
    //图片最细粒度超时开关
    @SerializedName("timeoutEnable")
    public boolean timeoutEnable;
    //图片最大超时时长/ms
    @SerializedName("totalPicTimeout")
    public int totalPicTimeout = 30000;
    //api最大允许超时时长/ms
    @SerializedName("totalApiTimeout")
    public int totalApiTimeout = 60000;

    /*------重试配置------*/

    //重试禁用错误码
    @SerializedName("forbidRetryCodeList")
    public List<Integer> forbidRetryCodeList = new ArrayList<>();
    //重试开关
    @SerializedName("enableRetry")
    public boolean enableRetry;
    //重试时间限制
    @SerializedName("retryLimitMilliseconds")
    public long retryLimitMilliseconds = 5000L;
    // Cronet后Fallback重试开关
    @SerializedName("enableFallbackRetry")
    public boolean enableFallbackRetry;
    //FallBack重试触发错误码
    @SerializedName("fallbackRetryCodeList")
    public List<Integer> fallbackRetryCodeList = new ArrayList<>();
    //changeHost重试开关
    @SerializedName("enableChangeHostRetry")
    public boolean enableChangeHostRetry;
    //changeHost重试域名列表
    @SerializedName("changeHostDomainList")
    public List<String> changeHostDomainList = new ArrayList<>();
    //changeHost重试错误码
    @SerializedName("changeHostRetryCodeList")
    public List<Integer> changeHostRetryCodeList = new ArrayList<>();
    //无网重试策略开关
    @SerializedName("enableDelayRetry")
    public boolean enableDelayRetry;
    //错误码对应重试延迟时间
    @SerializedName("delayRetryCodeTimeMap")
    public JsonObject delayRetryCodeTimeMap;

    //重试配置
    @SerializedName("retry_config")
    public JsonObject retryConfig;



    //前台重试次数
    @SerializedName("maxForegroundFailedTimes")
    public int maxForegroundFailedTimes = 50;

    //后台重试次数
    @SerializedName("maxBackgroundFailedTimes")
    public int maxBackgroundFailedTimes = 5;

    //重定向场景check开关
    @SerializedName("checkSameSchemeRedirect")
    public boolean checkSameSchemeRedirect;

    //全局实验flag json
    @SerializedName("ExperimentalOptions")
    public JsonObject experimentalOptions;

    /**
     * The JSON key tls13Enable fills enableTls13, so a search for the Java name will not find the
     * key. It stays false when the key is absent.
     */
    @SerializedName("tls13Enable")
    public boolean enableTls13;

    /**
     * Has no initializer, so this list is null rather than empty when the key is missing, unlike
     * the API lists below. Readers must check for null.
     */
    @SerializedName("tls13_domains")
    public List<String> tls13Domains;

    //dns服务器配置
    @SerializedName("DNS_Config")
    public JsonObject dnsConfig;

    /**
     * Starts as an empty list with room for four entries. A present key replaces the whole list
     * instead of adding to these defaults.
     */
    @SerializedName("apiWhiteList")
    public List<String> apiWhiteList = new ArrayList<>(4);
    /**
     * Same default and replacement rule as apiWhiteList: empty with room for four, and overwritten
     * as a whole when the key is present.
     */
    @SerializedName("apiBlackList")
    public List<String> apiBlackList = new ArrayList<>(4);
    /**
     * Empty by default, so with no key the list matches nothing.
     */
    @SerializedName("apiForceHttpsWhiteList")
    public List<String> apiForceHttpsWhiteList = new ArrayList<>();

    //临时试验配置
    @SerializedName("temp_config")
    public JsonObject tempConfig;

    //新http_dns_config下发
    @SerializedName("http_dns_config")
    public JsonObject httpDnsConfig;

    //httpdns域名配置
    @SerializedName("http_dns_hosts_config")
    public JsonObject httpDnsHostsConfig;

    //native dns配置
    @SerializedName("native_dns_config")
    public JsonObject nativeDnsConfig;

    //走cronet的域名规则
    @SerializedName("host_pattern_list")
    public List<String> hostPatternList;

    //功能总开关
    @SerializedName("feature_switch")
    public boolean featureSwitch;

    /**
     * The default of five process names comes from Arrays.asList, a fixed-size list. Calling add
     * or remove on it throws UnsupportedOperationException; only set works. A list from the JSON
     * replaces it entirely.
     */
    @SerializedName("process_name_list")
    public List<String> processNameList = Arrays.asList("com.sankuai.meituan:mscMiniApp0",
            "com.sankuai.meituan:miniApp0", "com.sankuai.meituan:miniApp1",
            "com.sankuai.meituan:miniApp2", "com.sankuai.meituan:miniApp3");

    /**
     * The explicit false is the same value a boolean field would get anyway, so a missing key
     * leaves this off.
     */
    @SerializedName("use_dyn_so_new")
    public boolean useDynSoNew = false;

    /**
     * Stays false when the key is absent.
     */
    @SerializedName("nqeEnable")
    public boolean nqeEnable;

    /**
     * Defaults to 0 when the key is absent. No bounds are enforced here, so a value outside 0 to
     * 100 passes through unchanged.
     */
    @SerializedName("nqeEstimatorPercentile")
    public int nqeEstimatorPercentile;

    //dns预解析查询配置
    @SerializedName("prednsquery_config")
    public JsonObject prednsqueryConfig;

    //报脏上报采样率
    @SerializedName("babel_report_rate")
    public int babelReportRate = 100;

    //是否经shark上报
    @SerializedName("report_from_shark")
    public boolean reportFromShark = false;

    //cronet domain quic_hint
    @SerializedName("domain_quic_list")
    public JsonObject domainQuicList;
}
