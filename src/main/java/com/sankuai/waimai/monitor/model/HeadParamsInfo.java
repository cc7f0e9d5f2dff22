/*
 * Carries the head fields of one monitor record, with a full NativeParamsInfo report body nested
 * under dynamicMetric; the class has only setters, and each stores its argument exactly as given.
 */
package com.sankuai.waimai.monitor.model;

public class HeadParamsInfo {
    private Object category;
    private String content;
    /**
     * One head holds one native report body; the object keeps the reference passed in rather than
     * a copy.
     */
    private com.sankuai.waimai.monitor.model.NativeParamsInfo dynamicMetric;
    private String level;
    private Object os;
    private String pageUrl;
    private Object project;
    private Object sec_category;
    /**
     * A primitive long, so a head whose timestamp was never set carries 0 rather than null.
     */
    private long timestamp;
    private String unionId;

    public void setCategory(Object category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDynamicMetric(com.sankuai.waimai.monitor.model.NativeParamsInfo dynamicMetric) {
        this.dynamicMetric = dynamicMetric;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setOs(Object os) {
        this.os = os;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setProject(Object project) {
        this.project = project;
    }

    public void setSec_category(Object sec_category) {
        this.sec_category = sec_category;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
