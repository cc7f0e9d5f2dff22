/*
 * Holds one static int, mode, that any code may read or set.
 */
package com.sankuai.meituan.retrofit2.ext;

public class ExtConfig {
    public static int mode;
}
