/*
 * Holds one parsed remote switch configuration: a master switch, a switch to turn off local
 * defaults, a CTN switch, a host-wide whitelist/blacklist item, further items keyed by config key,
 * and lists that say where to hide the logout dialog. getLocalBean lazily builds one shared
 * fallback instance filled with built-in entries. StandardHornCallback instead builds a fresh
 * instance from each remote JSON push.
 */
package com.meituan.passport.standard.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 需保持顶层各字段与horn配置一一对应，
 */
public class StandardHornBean {
    /**
     * Shared fallback instance, created on first use; volatile because getLocalBean reads it
     * outside the lock on its fast path.
     */
    private volatile static StandardHornBean localBean;
    //enable 为true：总开关开启，走标准库
    public boolean enable;
    //disableLocalConfig 关闭本地默认配置
    public boolean disableLocalConfig;
    //控制ctn请求走标准库
    public boolean enableCTN;
    //host_global_config的配置
    public StandardHornItemBean hostBean;
    /**
     * Keyed by the config key, which is a host name in the local defaults; it starts empty so that
     * puts never meet a null map.
     */
    public Map<String, StandardHornItemBean> pathBeanMap = new HashMap<>();

    //hide_logout_dialog_host_config 的配置
    public List<String> hideLogoutDialogHostList;
    //hide_logout_dialog_path_config 的配置
    public Map<String, List<String>> hideLogoutDialogPathMap;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each building a fallback bean.
     */
    public static StandardHornBean getLocalBean() {
        if (localBean == null) {
            synchronized (StandardHornBean.class) {
                if (localBean == null) {
                    localBean = new StandardHornBean();
                    // The local host item has an empty status and no lists. The two path items
                    // below use status "w" with a whitelist of paths and no blacklist.
                    localBean.hostBean = new StandardHornItemBean("", null, null);
                    localBean.pathBeanMap.put("api.example", new StandardHornItemBean("w", Arrays.asList("/footprint/getRecent", "/footprint/deleteRecent", "/footprint/dates"), null));
                    localBean.pathBeanMap.put("account.example", new StandardHornItemBean("w", Arrays.asList("/usercenter/setting"), null));
                }
            }
        }
        return localBean;
    }

    @Override
    public String toString() {
        // The config callback uses this to log each newly applied config.
        return "StandardHornBean{" +
                "enable=" + enable +
                ", enableCTN=" + enableCTN +
                ", hostBean=" + hostBean +
                ", pathBeanList=" + pathBeanMap +
                ", hideLogoutDialogHostList=" + hideLogoutDialogHostList +
                ", hideLogoutDialogPathMap=" + hideLogoutDialogPathMap +
                '}';
    }

    /**
     * A single rule of a status plus optional whitelist and blacklist URLs. Gson fills the lists
     * from the JSON keys whitelist and blacklist, and fills status from a key of the same name.
     */
    public static class StandardHornItemBean {
        public String status;
        //白名单URL
        @SerializedName(value = "whitelist")
        public List<String> whiteList;
        //黑名单URL
        @SerializedName(value = "blacklist")
        public List<String> blackList;

        public StandardHornItemBean(String status, List<String> whiteList, List<String> blackList) {
            this.status = status;
            this.whiteList = whiteList;
            this.blackList = blackList;
        }

        @Override
        public String toString() {
            return "StandardHornItemBean{" +
                    "status='" + status + '\'' +
                    ", whiteList=" + whiteList +
                    ", blackList=" + blackList +
                    '}';
        }
    }
}
