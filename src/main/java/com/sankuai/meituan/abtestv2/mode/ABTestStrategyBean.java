/*
 * One strategy as the server returns it, with its keys, params and upload content. uploadByManual
 * has no setter here and is read through isUploadByManual.
 */
package com.sankuai.meituan.abtestv2.mode;

import java.util.HashMap;

public class ABTestStrategyBean {
    public boolean canUpdateCache;
    public String flowKey;
    public String identification;
    public String layerKey;
    public String linkId;
    public HashMap<String, Object> params;
    public Object strategyInfo;
    public String strategyKey;
    public String testKey;
    public String uploadContent;
    private boolean uploadByManual;

    public boolean isUploadByManual() {
        return uploadByManual;
    }
}
