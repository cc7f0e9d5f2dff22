package com.meituan.android.knb.bridge.api.model;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * Parameters of the prerender bridge call: the page and its startup options.
 */
@Keep
public class PrerenderParam {
    public String url;
    public Map<String, String> launchParams;
}
