/*
 * Bare holder with a single untyped public field, debug.
 */
package com.sankuai.waimai.daltavo;

public class AppInfo {
    public Object debug;
}
