/*
 * Holds one process-wide DSL string in a static field, read and written without synchronization.
 */
package com.sankuai.waimai.irmo.utils;

public class LocalServerInfo {

    private static String dsl;

    public static String getDsl() {
        return dsl;
    }

    public static void setDsl(String dsl) {
        LocalServerInfo.dsl = dsl;
    }

}
