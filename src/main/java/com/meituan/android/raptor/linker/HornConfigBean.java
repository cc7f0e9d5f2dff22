package com.meituan.android.raptor.linker;

import java.util.HashMap;
import java.util.Map;

/**
 * The linker's remote config: whether it runs at all, and per project the sampling rate (0 to 1)
 * of each log category.
 */
public final class HornConfigBean {
    public boolean enableCompo;
    public Map<String, Map<String, Double>> projectSamplerMap;

    /**
     * Off, with no sampling rules: every log is reported.
     */
    public static HornConfigBean createDefaultConfig() {
        HornConfigBean bean = new HornConfigBean();
        bean.enableCompo = false;
        bean.projectSamplerMap = new HashMap<>();
        return bean;
    }

    public boolean isEnableCompo() {
        return enableCompo;
    }

    public Map<String, Map<String, Double>> getProjectSamplerMap() {
        return projectSamplerMap;
    }
}
