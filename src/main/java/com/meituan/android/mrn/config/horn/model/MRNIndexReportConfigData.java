/*
 * Holds the metric-reporting switches and a bundle list. A static block fills DEFAULT so that
 * every switch reads true and the list holds four names.
 */
package com.meituan.android.mrn.config.horn.model;

import android.support.annotation.Keep;

import java.util.Arrays;
import java.util.List;

/**
 * mrn指标上报相关配置
 */
@Keep
public class MRNIndexReportConfigData {

    // 是否开启mrn lx上报，默认开启
    public Boolean mrnLXReportEnable;

    // 是否开启mrn report page start time耗时，默认开启
    public Boolean mrnReportPageStartTimeEnable;

    // 是否开启mrn report bundle load time耗时，默认开启
    public Boolean mrnReportBundleLoadTimeEnable;

    /**
     * Bundle-name list. A fresh instance leaves it and the three Boolean switches null; only
     * DEFAULT fills them.
     */
    public List<String> reportInitialPropsBundleWhiteList;

    /**
     * 默认config
     */
    public static MRNIndexReportConfigData DEFAULT = new MRNIndexReportConfigData();

    static {
        DEFAULT.mrnLXReportEnable = true;
        DEFAULT.mrnReportPageStartTimeEnable = true;
        DEFAULT.mrnReportBundleLoadTimeEnable = true;
        // Arrays.asList gives a fixed-size list, so add or remove on DEFAULT's list throws
        // UnsupportedOperationException.
        DEFAULT.reportInitialPropsBundleWhiteList = Arrays.asList("rn_group_mrn-gamevideo",
                "rn_group_mrn-gamevideo-series", "rn_group_mrn-gamevideo-tag",
                "rn_group_mrn-gamevideo-author");
    }
}
