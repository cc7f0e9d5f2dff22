package com.meituan.android.common.locate;

/**
 * The options of one location load, as text values by key ("locationTimeout" in milliseconds,
 * "deliverInterval" for timed loads, "business_id", "need_address" "TRUE"/"FALSE" ...).
 */
public interface LoadConfig {

    void set(String key, String value);

    String get(String key);
}
