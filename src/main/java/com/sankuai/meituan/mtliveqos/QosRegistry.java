/*
 * Static holder for the QoS logger and config object, plus a pass-through that registers config
 * listeners with QosUtils. Each setter keeps the first non-null value it receives and ignores
 * later calls.
 */
package com.sankuai.meituan.mtliveqos;

import androidx.annotation.Nullable;

import com.meituan.android.dynamiclayout.config.LocalIpConfigListener;
import com.sankuai.meituan.mtliveqos.common.ConfigChangeListener;
import com.sankuai.meituan.mtliveqos.common.QosInfo;
import com.sankuai.meituan.mtliveqos.common.QosUtils;

public final class QosRegistry {

    public static QosInfo logger;

    public static LocalIpConfigListener config;

    public static QosInfo getLogger() {
        return logger;
    }

    /**
     * Returns null until setConfig has been called with a non-null value.
     */
    @Nullable
    public static LocalIpConfigListener getConfig() {

        return config;
    }

    public static void registerCallback(String qosSinkKey, ConfigChangeListener qosSinkConfigKey) {
        QosUtils.register(qosSinkKey, qosSinkConfigKey);
    }

    //log
    public static synchronized void setLogger(QosInfo mlogger) {
        // Once a logger is set it is never replaced; synchronized makes concurrent first calls
        // settle on a single logger.
        if (logger != null) {
            return;
        }
        logger = mlogger;
    }

    //qosConfig
    public static void setConfig(LocalIpConfigListener mconfig) {
        if (config == null) {
            config = mconfig;
        }
    }

}
