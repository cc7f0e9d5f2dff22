/*
 * String keys and view-tag ids shared by the metrics code; the two int keys are resource ids from
 * the interfaces module's R class.
 */
package com.meituan.metrics;

public interface Consts {
    String RCF = "RCF";
    String RCF_C = "RCF_C";
    String RCF_R = "RCF_R";
    String RCF_F = "RCF_F";
    int RF_ROOT_VIEW_KEY = com.meituan.metrics.interfaces.R.id.rf_root_view;
    String RF_ROOT_VIEW_VALUE = "rf_root_view";
    int RF_BIZ_MODULE_KEY = com.meituan.metrics.interfaces.R.id.rf_biz_module;
    String MSI_BRIDGE_PROVIDER = "MsiBridgeProvider";
}
