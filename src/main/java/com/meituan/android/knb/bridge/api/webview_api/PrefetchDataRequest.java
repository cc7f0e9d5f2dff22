package com.meituan.android.knb.bridge.api.webview_api;

import androidx.annotation.Keep;

/**
 * Parameters of the prefetchData bridge calls: the prefetch and the key of the data in it.
 */
@Keep
public class PrefetchDataRequest {
    public String prefetchId;
    public String key;
}
