/*
 * Callback that receives a sequence number and an untyped data map.
 */
package com.sankuai.waimai.mach;

import java.util.Map;

public interface DataCallback {

    void onData(final int seq, final Map data);
}
