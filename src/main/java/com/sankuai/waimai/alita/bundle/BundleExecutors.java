package com.sankuai.waimai.alita.bundle;

public class BundleExecutors {
    public Object executor;
}
