package com.sankuai.waimai.mach.utils;

public class BundleLoadTaskRegistry {
    public static Object pendingTasks;
}
