package com.sankuai.meituan.location.api;

public final class LocationConstants {
    /**
     * The account systems that a uuid or user id is given for.
     */
    public enum CHANNEL {
        MEITUAN,
        DIANPING,
        OTHER
    }

    private LocationConstants() {
    }
}
