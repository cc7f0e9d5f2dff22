package com.meituan.android.knb.bridge.api.webview_api;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * Parameters of the openPage bridge call.
 */
@Keep
public class OpenPageParam {
    public String url;
    public Map<String, String> query;
}
