/*
 * Holds one public static field, null until some code assigns it.
 */
package com.sankuai.meituan.mapsdk.api;

public class MapInitializer {
    public static Object loaded;
}
