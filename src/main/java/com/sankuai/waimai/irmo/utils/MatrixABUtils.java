/*
 * Answers feature-switch queries with fixed results. vapReuseOpen, useNew and engineIsOff always
 * return false. canvasOpen always logs and returns true, because its private flag is never changed
 * from its initial -1.
 */
package com.sankuai.waimai.irmo.utils;

public class MatrixABUtils {

    private static int canvasOpen = -1;

    public static boolean canvasOpen() {
        boolean canvasOpenbool = true;
        // A flag other than -1 would be a cached answer, where 0 means off.
        if (canvasOpen != -1) {
            return canvasOpen != 0;
        }
        if (canvasOpen == 0) {
            canvasOpenbool = false;
        }
        IrmoLog.e("MatrixABUtils  canvasOpen 获取AB 打开: " + canvasOpenbool);
        return canvasOpenbool;
    }

    private static int vapReuseOpenRecord = -1;

    public static boolean vapReuseOpen() {
        return false;
    }

    public static boolean useNew() {
        return false;
    }

    public static boolean engineIsOff(int engineId) {

        return false;
    }
}
