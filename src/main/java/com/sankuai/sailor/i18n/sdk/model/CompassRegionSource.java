/*
 * Where the current region came from, with an int code used in JSON; fromValue maps a code back to
 * a constant.
 */
package com.sankuai.sailor.i18n.sdk.model;

public enum CompassRegionSource {
    /**
     * region是通过系统自动分配
     */
    COMPASS_REGION_FROM_SYSTEM(0),

    /**
     * region是通过业务手动切换的
     */
    COMPASS_REGION_FROM_BIZ(1),

    /**
     * region使用的是备用
     */
    COMPASS_REGION_FROM_BACKUP(2);

    private final int value;

    CompassRegionSource(final int newValue) {
        value = newValue;
    }

    /**
     * Linear search over the constants; an unknown code such as 5 gives null, not a default.
     */
    public static CompassRegionSource fromValue(final int value) {
        final CompassRegionSource[] values = CompassRegionSource.values();
        for (final CompassRegionSource item : values) {
            if (item.getValue() == value) {
                return item;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
