/*
 * Derives a short version string once, when the class loads.
 */
package com.meituan.android.dynamiclayout.controller;

public final class SdkVersion {
    //主版本号与次版本号，截取到第二个'.'之前
    public static final String version;

    static {
        StringBuilder sdk = new StringBuilder("");
        boolean hasPoint = false;
        // Characters are copied until the second '.', so "3.12.403-i18n" becomes "3.12"; a string
        // with fewer than two dots is kept whole.
        for (char a : "3.12.403-i18n".toCharArray()) {
            if (a == '.') {
                if (!hasPoint) {
                    hasPoint = true;
                } else {
                    break;
                }
            }
            sdk.append(a);
        }
        version = sdk.toString();
    }
}
