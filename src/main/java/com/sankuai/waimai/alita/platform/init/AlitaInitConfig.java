/*
 * Carries the global config, debug settings and raw call factory used at SDK initialisation, and
 * each field is null until its setter runs. The getters return the two AlitaTask types as
 * IGlobalConfig and DebugSettings, so those types must implement these interfaces.
 */
package com.sankuai.waimai.alita.platform.init;

import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.sailor.task.AlitaTask;
import com.sankuai.waimai.alita.platform.debug.DebugSettings;

// SDK 初始化时候，相关的一系列参数配置
public final class AlitaInitConfig {

    public AlitaTask.AlitaGlobalConfig globalConfig;
    public AlitaTask.AlitaDebugSettings debugSettings;
    /**
     * Read and written through getRawCallAdapter and setRawCallAdapter.
     */
    public RawCall.Factory mRawCall;

    public AlitaInitConfig() {

    }

    public static AlitaInitConfig create() {
        return new AlitaInitConfig();
    }

    public final IGlobalConfig getGlobalConfig() {
        return this.globalConfig;
    }

    public final RawCall.Factory getRawCallAdapter() {
        return this.mRawCall;
    }

    public final DebugSettings getDebugSettings() {
        return this.debugSettings;
    }

    public final void setGlobalConfig(AlitaTask.AlitaGlobalConfig globalConfig) {
        this.globalConfig = globalConfig;
    }

    public final void setRawCallAdapter(RawCall.Factory rawCall) {
        this.mRawCall = rawCall;
    }

    public final void setDebugSettings(AlitaTask.AlitaDebugSettings settings) {
        this.debugSettings = settings;
    }
}
