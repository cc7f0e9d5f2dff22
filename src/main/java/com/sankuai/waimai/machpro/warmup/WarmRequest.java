package com.sankuai.waimai.machpro.warmup;

public class WarmRequest {
    public String bundleName;
    public Object gundamParams;
    public Object urls;
}
