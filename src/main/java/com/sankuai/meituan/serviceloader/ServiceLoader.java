package com.sankuai.meituan.serviceloader;

/**
 * ServiceLoader2 under its older name.
 */
public class ServiceLoader extends ServiceLoader2 {
}
