/*
 * One public static Object slot, printer, null until something assigns it.
 */
package com.sankuai.waimai.foundation.utils.log;

public class WaimaiLog {
    public static Object printer;
}
