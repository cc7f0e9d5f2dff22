/*
 * Two fetch modes, prefetch and realtime, each carrying the lowercase string that getValue
 * returns.
 */
package com.meituan.android.recce.offline;

/**
 * 离线包获取类型
 */
public enum RecceOfflineFetchType {

    Prefetch("prefetch"),//预取

    Realtime("realtime");//实时

    RecceOfflineFetchType(String value) {
        this.value = value;
    }

    public final String value;

    public final String getValue() {
        return value;
    }
}
