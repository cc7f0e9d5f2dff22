/*
 * Holds DEFAULT_CENTER, a public static Object, null until assigned.
 */
package com.sankuai.meituan.mapsdk.core;

public class MapConstants {
    public static Object DEFAULT_CENTER;
}
