package com.meituan.android.yoda.bean;

import java.util.Map;

/**
 * A verification request's answer: the data the server sent back.
 */
public class YodaResult {
    public Map<String, Object> data;
}
