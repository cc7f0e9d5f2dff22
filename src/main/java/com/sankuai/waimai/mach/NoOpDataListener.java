/*
 * DataCallback that ignores every data delivery.
 */
package com.sankuai.waimai.mach;

import java.util.Map;

public final class NoOpDataListener implements DataCallback {

    @Override
    public final void onData(final int type, final Map data) {
    }
}
