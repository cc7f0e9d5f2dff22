/*
 * Maps each app variant to its Android package name. fromPackageName goes the other way by
 * checking every constant in declaration order.
 */
package com.sankuai.sailor.infra.commons.constant;

import android.text.TextUtils;

public enum SailorPackage {
    // 外卖
    C("com.sankuai.sailor.afooddelivery"),
    // 商家
    B("com.sankuai.sailor.merchant"),
    // 合作商
    BP("com.sankuai.sailor.partner"),
    // 骑手
    D("com.sankuai.sailor.courier"),
    // BD
    M("com.sankuai.sailor.bd");

    public final String packageName;

    SailorPackage(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Returns the first constant whose name matches, or null when none does; TextUtils.equals is
     * null-safe, so a null argument also yields null.
     */
    public static SailorPackage fromPackageName(String packageName) {
        for (SailorPackage sp : SailorPackage.values()) {
            if (TextUtils.equals(sp.packageName, packageName)) {
                return sp;
            }
        }
        return null;
    }
}
