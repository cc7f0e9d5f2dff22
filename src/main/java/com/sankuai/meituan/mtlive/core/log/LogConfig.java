/*
 * Holds the live-log reporting switch, the report level and the URL filter lists, all filled from
 * the Horn config "MTLive_Log_Config". loadConfig asks Horn for the cached value through a
 * LogConfigCallback, which runs applyConfig and then the caller's onLoaded. applyConfig rebuilds
 * both lists on every call and is synchronized, while the lookups read the copy-on-write lists
 * without locking. A URL matches a list entry when it contains that entry as a substring.
 */
package com.sankuai.meituan.mtlive.core.log;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.sankuai.common.utils.CollectionUtils;
import com.dianping.base.push.pushservice.util.PushUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LogConfig {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    public static volatile LogConfig instance;

    /** Told once the log config has been read and applied. */
    public interface LoadConfigCallback {
        void onLoaded();
    }

    public static LogConfig getInstance() {
        if (instance == null) {
            synchronized (LogConfig.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and entering the block.
                if (instance == null) {
                    instance = new LogConfig();
                }
            }
        }
        return instance;
    }

    public final void loadConfig(LoadConfigCallback callback) {
        Horn.accessCache("MTLive_Log_Config", new LogConfigCallback(this, callback));
    }

    public boolean enabled;

    /**
     * Stays 1 until a parsed config sets it; a KS node without reportLogLevel sets it to 0 through
     * optInt.
     */
    public int reportLevel = 1;

    public final CopyOnWriteArrayList whitelist = new CopyOnWriteArrayList();

    public final CopyOnWriteArrayList blacklist = new CopyOnWriteArrayList();

    public final boolean isEnabled() {
        return enabled;
    }

    public final int getReportLevel() {
        return reportLevel;
    }

    public final boolean isBlacklisted(String logUrl) {
        // An empty or null URL counts as blacklisted, so this check never treats it as loggable.
        if (TextUtils.isEmpty(logUrl)) return true;
        if (CollectionUtils.isEmpty(blacklist)) return false;
        try {
            for (String urlPattern : (CopyOnWriteArrayList<String>) blacklist) {
                if (urlPattern != null && logUrl.contains(urlPattern)) {
                    return true;
                }
            }
        } catch (Exception e) {
            PushUtils.rethrowException(e);
        }
        return false;
    }

    public final boolean isWhitelisted(String logUrl) {
        if (TextUtils.isEmpty(logUrl)) return false;
        if (CollectionUtils.isEmpty(whitelist)) return true;
        try {
            for (String urlPattern : (CopyOnWriteArrayList<String>) whitelist) {
                if (urlPattern != null && logUrl.contains(urlPattern)) {
                    return true;
                }
            }
        } catch (Exception e) {
            PushUtils.rethrowException(e);
        }
        return false;
    }


    public final synchronized void applyConfig(String configJson, boolean hornEnabled) {
        // Both lists are cleared before the switch is checked, so a disabled config also drops
        // every filter from the previous load.
        whitelist.clear();
        blacklist.clear();
        if (!hornEnabled) {
            enabled = false;
            return;
        }
        JSONObject jsonObject = null;
        try {
            // 解析 HORN 根JSON对象
            jsonObject = new JSONObject(configJson);
            // 读取 TX_Log_Config 配置节点
            jsonObject.optJSONObject("TX_Log_Config").optBoolean("enableReportLogan", false);

            // 读取 KS_Log_Config 配置节点
            JSONObject KSLogConfig = jsonObject.optJSONObject("KS_Log_Config");
            // 获取开关状态
            this.enabled = KSLogConfig.optBoolean("enableReportLogan", false);

            // 获取日志等级
            this.reportLevel = KSLogConfig.optInt("reportLogLevel");

        } catch (Exception e) {
            // reportLevel keeps its previous value when the exception came before it was read.
            this.enabled = false; // 配置异常时强制关闭
        }

        // The filter lists are still read whenever the root JSON parsed, even if the switch nodes
        // were missing and logging was turned off.
        if (jsonObject != null) {
            try {
                // 白名单
                JSONArray whitelistArray = jsonObject.optJSONArray("Pull_Log_Filter_List_KS");
                if (whitelistArray != null) {
                    // If reading an element fails, the entries already added stay in the list and
                    // the remaining ones are skipped.
                    for (int i = 0; i < whitelistArray.length(); i++) {
                        String item = whitelistArray.getString(i);
                        if (item != null) {
                            whitelist.add(item);
                        }
                    }
                }

            } catch (Exception e) {
                PushUtils.rethrowException(e);
            }
            // The blacklist is read in its own try, so a failure while reading the whitelist does
            // not stop it.
            try {
                // 黑名单
                JSONArray blacklistArray = jsonObject.optJSONArray("Pull_Log_Filter_BlackList_KS");
                if (blacklistArray != null) {

                    for (int i = 0; i < blacklistArray.length(); i++) {
                        String item = blacklistArray.getString(i);
                        if (item != null) {
                            blacklist.add(item);
                        }
                    }
                }
            } catch (Exception e) {
                PushUtils.rethrowException(e);
            }

        }
    }
}
