/*
 * Base crash-reporting configuration meant to be subclassed. Its string getters return empty
 * strings by default, and its factories give a plain SnareReporter and DefaultCrashHandler.
 * getCrashUrls builds a map holding a primary and a backup crash endpoint. Both Sailor checks are
 * true only for CrashTask.CrashTaskConfig instances. A static helper masks phone numbers.
 */
package com.meituan.crashreporter;

import android.text.TextUtils;

import androidx.camera.camera2.internal.j2;

import com.meituan.crashreporter.crash.CrashHandler;
import com.meituan.snare.SnareReporter;
import com.sankuai.sailor.ability.base.CrashTask;

import java.util.HashMap;

/**
 * 崩溃上报需要的配置项
 */
public abstract class CrashReporterConfig {

    public String getChannel() {
        return "";
    }

    public String getCurrentUserId() {
        return "";
    }

    public String getProductName() {
        return "";
    }

    public String getPerfAppName() {
        return "";
    }

    public String getCrashOption() {
        return "";
    }



    public SnareReporter createSnareReporter() {
        return new SnareReporter();
    }

    public CrashHandler createCrashHandler() {
        return new DefaultCrashHandler();
    }

    /**
     * 获取崩溃上报URL
     *
     * @return 崩溃上报URL
     */
    public HashMap getCrashUrls() {
        HashMap hash = new HashMap();
        j2.d(0, 1, "c1.d.crash-report.example/perf/crash/", "c1.d.crash-report-backup.example/perf/crash/", hash);
        return hash;
    }

    @Deprecated
    public String getLegacyUrl() {
        return null;
    }

    @Deprecated
    public String getLegacyKey() {
        return null;
    }

    /**
     * 标识配置类是否为 Sailor 的配置类
     *
     * @return true 是 Sailor 上报的配置
     * false 是 Metris 自身的配置
     */
    public boolean isSailorConfig() {
        return this instanceof CrashTask.CrashTaskConfig;
    }

    /**
     * 标识是否启动 Sailor 的上报通路
     *
     * @return true 采用 Sailor 的上报 false 使用传统的上报
     */
    public boolean isSailorBased() {
        return this instanceof CrashTask.CrashTaskConfig;
    }

    /*
     * 加密手机号。加密规则为保留前三后四，加密其他
     */
    public static String maskPhone(String phone) {
        // Null, empty or shorter-than-11 strings come back unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
            // The groups are three leading digits, a middle of 9–12 or 4 digits, three digits, and
            // a final digit or X. Only the middle is replaced. For 13800001111 the 16-digit
            // minimum of the longer middle fails, so the 4-digit middle matches: 138,0000,111,1
            // becomes 138****1111.
            String regex = "(\\d{3})(\\d{9,12}|\\d{4})(\\d{3})(\\d|X)";
            phone = phone.replaceAll(regex, "$1****$3$4");
        }
        return phone;
    }
}
