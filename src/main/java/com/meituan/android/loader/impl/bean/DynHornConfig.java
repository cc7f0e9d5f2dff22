/*
 * Holds loader settings as plain values: whitelists for extracting assets and so files, a list of
 * so files that must not be deleted, a process whitelist, a sample rate and several switches. The
 * @Keep annotation stops code shrinking from removing or renaming the class, so code that fills it
 * by name still finds it. The getters return the stored lists as they are, so callers must expect
 * null for any list that was never set.
 */
package com.meituan.android.loader.impl.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class DynHornConfig {

    // 指定Assets文件解压的白名单
    private List<String> assetsUnzipWhiteList;

    // 指定so文件解压的白名单
    private List<String> soUnzipWhiteList;

    /**
     * Neither constructor sets this list, so it stays null unless something writes it another way.
     */
    private List<String> enabledDynABSoList;

    // 是否关闭初始化检查
    private boolean disableInitCheck;

    // 禁止删除的so列表
    private List<String> disableDeleteSo;

    // babel采样率
    private double babelSampleRate;

    /**
     * Defaults to true. The no-argument constructor leaves it at true, and the full constructor
     * overwrites it.
     */
    private boolean lockRetry = true;

    // 上报Throwable开关
    private boolean tmpLoganThrowable = false;

    // 进程白名单
    private List<String> processWhiteList;

    /**
     * Defaults to true, like lockRetry, and only the full constructor can clear it.
     */
    private boolean clearAbiSoSwitch = true;

    public DynHornConfig() {
    }

    public boolean getClearAbiSoSwitch() {
        return clearAbiSoSwitch;
    }

    public List<String> getProcessWhiteList() {
        return processWhiteList;
    }

    public List<String> getEnabledDynABSoList() {
        return enabledDynABSoList;
    }

    public List<String> getSoUnzipWhiteList() {
        return soUnzipWhiteList;
    }

    public boolean isLockRetry() {
        return lockRetry;
    }

    /**
     * Reads tmpLoganThrowable. The full constructor stores its needReportThrowable argument here,
     * and toString prints it under that name.
     */
    public boolean isNeedReportThrowable() {
        return tmpLoganThrowable;
    }

    public List<String> getAssetsUnzipWhiteList() {
        return assetsUnzipWhiteList;
    }

    /**
     * Returns true only when the list is non-null, non-empty and contains soPath by equals, so an
     * unset list never marks a path as protected. Matching is exact: with the list ["a.so"],
     * "a.so" gives true while "/x/a.so" gives false.
     */
    public boolean isDisableDeleteSo(String soPath) {
        return disableDeleteSo != null && !disableDeleteSo.isEmpty() && disableDeleteSo.contains(soPath);
    }

    public boolean isDisableInitCheck() {
        return disableInitCheck;
    }

    public double getBabelSampleRate() {
        return babelSampleRate;
    }

    @Override
    public String toString() {
        // Prints every field except enabledDynABSoList.
        return "DynHornConfig{" +
                "soUnzipWhiteList=" + soUnzipWhiteList +
                ", assetsUnzipWhiteList=" + assetsUnzipWhiteList +
                ", disableInitCheck=" + disableInitCheck +
                ", disableDeleteSo=" + disableDeleteSo +
                ", babelSampleRate=" + babelSampleRate +
                ", lockRetry=" + lockRetry +
                ", needReportThrowable=" + tmpLoganThrowable +
                ", processWhiteList =" + processWhiteList +
                ", clearAbiSoSwitch=" + clearAbiSoSwitch +
                '}';
    }

    /**
     * Sets every field except enabledDynABSoList. The parameter order differs from the field
     * order, with needReportThrowable coming after processWhiteList, so callers must pass
     * arguments by this signature.
     */
    public DynHornConfig(List<String> soUnzipWhiteList,
                         List<String> assetsUnzipWhiteList,
                         boolean disableInitCheck,
                         List<String> disableDeleteSo,
                         double babelSampleRate,
                         boolean lockRetry,
                         List<String> processWhiteList,
                         boolean needReportThrowable,
                         boolean clearAbiSoSwitch) {
        this.soUnzipWhiteList = soUnzipWhiteList;
        this.assetsUnzipWhiteList = assetsUnzipWhiteList;
        this.disableInitCheck = disableInitCheck;
        this.disableDeleteSo = disableDeleteSo;
        this.babelSampleRate = babelSampleRate;
        this.lockRetry = lockRetry;
        this.processWhiteList = processWhiteList;
        this.clearAbiSoSwitch = clearAbiSoSwitch;
        this.tmpLoganThrowable = needReportThrowable;
    }
}
