package com.sankuai.waimai.mach.model.data;

public class MachErrorInfo {
    public String bundleName;
    public String bundleVersion;
    public String extra;
    public Object fatal;
    public String instanceId;
    public String message;
    public Object raptorProject;
    public Object reportable;
}
