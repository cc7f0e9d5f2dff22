package com.dianping.base.push.pushservice;

public final class m {
    /**
     * True for the view properties whose animation values are lengths (the translations), which
     * are given in dp; the others (rotation, scale) are plain numbers.
     */
    public static boolean q(String propertyName) {
        return "translationX".equals(propertyName) || "translationY".equals(propertyName)
                || "translationZ".equals(propertyName);
    }
}
