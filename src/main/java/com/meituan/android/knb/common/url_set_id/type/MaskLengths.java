/*
 * Holds host, path and summed mask lengths, which UrlSetId stores only after all three range
 * checks pass.
 */
package com.meituan.android.knb.common.url_set_id.type;

public final class MaskLengths {
    public int hostMaskLength;
    public int pathMaskLength;
    public int totalMaskLength;
}
