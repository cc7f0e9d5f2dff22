/*
 * Two manager kinds, Diva and Horn, both built with an empty type string, so getValue returns the
 * same value for each and only name() or ordinal() tells them apart.
 */
package com.meituan.android.recce.offline;

/**
 * 离线包管理类型
 */
public enum RecceOfflineManagerType {

    Diva(""),
    Horn("");

    RecceOfflineManagerType(String type) {
        this.type = type;
    }

    public final String type;

    public final String getValue() {
        return type;
    }

    @Override
    public final String toString() {
        return "RecceOfflineManagerType{" +
                "type='" + type +
                "";
    }
}
