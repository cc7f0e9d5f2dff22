/*
 * Turns a report into a single metric sample. fillParams does nothing unless metricName is set.
 * Otherwise it builds an n instance from monitorId and the provider's Application, adds platform,
 * region and OS fields, and runs the base fill. It then hands each usable parameter to addTags,
 * passes the metric name with its value to a, and finally calls d.
 */
package com.sankuai.globalpay.service.report.type;

import android.app.Application;
import android.text.TextUtils;

import com.dianping.monitor.impl.n;
import com.google.android.datatransport.runtime.logging.a_2;
import com.sankuai.globalpay.service.config.PayBaseConfig;
import com.sankuai.globalpay.service.container.neo.framework.NeoFramework;
import com.sankuai.globalpay.service.report.ReportBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Monitor上报类。
 * 
 * 提供了Monitor埋点上报功能，支持指标名称和指标值的设置。
 * 自动注入平台信息和环境参数。
 */
public final class MonitorReport extends ReportBuilder<MonitorReport> {
    
    /**
     * 指标名称
     */
    public String metricName;
    
    /**
     * 指标值
     */
    public Float metricValue;

    /**
     * Monitor ID，固定为642
     */
    public final int monitorId;

    public MonitorReport() {
        // The id is fixed at construction, and because the field is final it cannot change
        // afterwards.
        this.monitorId = 642;
    }

    /**
     * 创建MonitorReport实例
     * 
     * @return MonitorReport实例
     */
    public static MonitorReport create() {
        return new MonitorReport();
    }

    /**
     * 填充参数并上报Monitor数据
     * <p>自动注入平台信息、环境参数和基础信息，然后上报到Monitor系统</p>
     */
    @Override
    public final void fillParams() {
        // A null or empty name returns before any parameter is collected or anything is sent.
        if(TextUtils.isEmpty(metricName)){
            return;
        }
        n metricRecorder;
        Application application = PayBaseConfig.getProvider().getApplication();
        int id = monitorId;
        metricRecorder = new n(id, application);

        // 添加平台信息
        putParam("android", "platform");
        a_2 appInfoProvider = NeoFramework.getContext().getLogger();
        putParam(appInfoProvider.o(), "region");
        putParam(appInfoProvider.n(), "os_version");
        super.fillParams();

        // 添加所有参数作为Monitor标签，过长的值不上报
        for (Map.Entry entry : (Set<Map.Entry>) reportParams.entrySet()) {
            // Entries whose key is null or empty are skipped, and keys are assumed to be strings.
            if(!TextUtils.isEmpty((CharSequence)entry.getKey())){
                String value = String.valueOf(entry.getValue());
                // A null value becomes the text "null" and is kept. The length must be under 200
                // characters, so a 199-character value is sent and a 200-character one is dropped.
                if(!TextUtils.isEmpty(value) && value.length() < 200){
                    metricRecorder.addTags((String)entry.getKey(),String.valueOf(entry.getValue()));
                }
            }
        }
        // 添加指标数据并上报
        metricRecorder.a(metricName, Collections.singletonList(metricValue == null ? 1.0F : metricValue));
        metricRecorder.d();
    }

    /**
     * 设置指标名称
     * 
     * @param metricName 指标名称
     */
    public void setMetricName(String metricName) {
        this.metricName = metricName;
    }

    /**
     * 设置指标值
     * 
     * @param metricValue 指标值
     */
    public void setMetricValue(Float metricValue) {
        this.metricValue = metricValue;
    }
}
