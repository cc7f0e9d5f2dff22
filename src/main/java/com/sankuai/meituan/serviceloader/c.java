package com.sankuai.meituan.serviceloader;

/**
 * ServiceLoader2 under its short name.
 */
public class c extends ServiceLoader2 {
}
