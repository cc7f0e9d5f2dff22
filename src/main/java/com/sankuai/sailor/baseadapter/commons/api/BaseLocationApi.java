package com.sankuai.sailor.baseadapter.commons.api;

import com.meituan.android.common.locate.MtLocation;

/**
 * The app's last located position, registered in the ServiceRegistry for modules that only read
 * it.
 */
public abstract class BaseLocationApi {
    /**
     * The last location, or null before the first fix.
     */
    public abstract MtLocation getLocation();
}
