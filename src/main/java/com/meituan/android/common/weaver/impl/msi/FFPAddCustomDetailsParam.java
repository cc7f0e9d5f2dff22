package com.meituan.android.common.weaver.impl.msi;

import com.meituan.msi.annotations.MsiSupport;

/**
 * What a page hands to ffpAddCustomDetails: the step level, the page path, the time of the steps
 * and the steps themselves by layer ("ffp_biz_step", "ffp_container_step", "ffp_sdk_step").
 */
@MsiSupport
public class FFPAddCustomDetailsParam {
    public String stepLevel;
    public String pagePath;
    public long timestamp;
    public Object customDetails;

    @Override
    public String toString() {
        return "FFPAddCustomDetailsParam{stepLevel=" + stepLevel + ", pagePath=" + pagePath
                + ", timestamp=" + timestamp + ", customDetails=" + customDetails + "}";
    }
}
