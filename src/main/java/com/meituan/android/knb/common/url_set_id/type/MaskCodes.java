/*
 * Holds the host and path wildcard masks that UrlSetId fills in from an id.
 */
package com.meituan.android.knb.common.url_set_id.type;

public final class MaskCodes {
    public String hostMask;
    public String pathMask;
}
