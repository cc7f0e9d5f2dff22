package com.sankuai.meituan.abtestv2.mode;

public class ABTestStrategyBean {
    public Object canUpdateCache;
    public String flowKey;
    public Object identification;
    public String layerKey;
    public String linkId;
    public Object params;
    public Object strategyInfo;
    public String strategyKey;
    public String testKey;
    public String uploadContent;
    private boolean uploadByManual;

    public boolean isUploadByManual() {
        return uploadByManual;
    }
}
