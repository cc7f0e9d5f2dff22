/*
 * Carries the document-prefetch switches and a degrade timeout, mapped by Gson from JSON; both
 * switches start off, and the timeout starts at 4000.
 */
package com.meituan.android.knb.docPrefetch.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;

@KnbConfig(key = "android_knb_docPrefetch")
public final class DocPrefetchConfig2 {
    @SerializedName("docPrefetch_switch")
    @Expose
    public boolean docPrefetchSwitch = false;
    @SerializedName("request_guard_switch")
    @Expose
    public boolean requestGuardSwitch = false;
    /**
     * Unit is not stated here; 4000 is the initial value the no-arg constructor sets.
     */
    @SerializedName("request_degrade_timeout")
    @Expose
    public long requestDegradeTimeout = 4000;
}
