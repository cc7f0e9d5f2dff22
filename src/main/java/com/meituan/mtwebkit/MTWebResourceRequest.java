package com.meituan.mtwebkit;

import android.net.Uri;

import java.util.Map;

/**
 * A request that a web page makes.
 */
public interface MTWebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    boolean isRedirect();

    boolean hasGesture();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
