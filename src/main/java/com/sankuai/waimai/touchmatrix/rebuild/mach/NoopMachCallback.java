/*
 * Data callback whose onData ignores every code and map it receives.
 */
package com.sankuai.waimai.touchmatrix.rebuild.mach;

import com.sankuai.waimai.mach.DataCallback;

import java.util.Map;

public final class NoopMachCallback implements DataCallback {
    public final void onData(int i, Map map) {
    }
}
