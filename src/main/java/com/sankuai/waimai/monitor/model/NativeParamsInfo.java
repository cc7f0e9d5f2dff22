package com.sankuai.waimai.monitor.model;

public class NativeParamsInfo {
    private String appName;
    private String appVersion;
    private int ditingIdentifyCode;
    private Object os;
    private String pageId;
    private Object raptorProject;
    private String unionId;

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getDitingIdentifyCode() {
        return ditingIdentifyCode;
    }

    public Object getOs() {
        return os;
    }

    public String getPageId() {
        return pageId;
    }

    public Object getRaptorProject() {
        return raptorProject;
    }

    public String getUnionId() {
        return unionId;
    }
}
