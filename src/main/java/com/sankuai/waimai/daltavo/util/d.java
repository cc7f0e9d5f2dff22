/*
 * Its single static method forwards a Bundle to DensityUtils2.fromBundle, which converts nested
 * bundles recursively.
 */
package com.sankuai.waimai.daltavo.util;

import android.os.Bundle;

import com.sankuai.waimai.daltavo.base.MachMap;

/**
 * DensityUtils2 under a short name.
 */
public final class d {

    private d() {
    }

    public static MachMap c(Bundle bundle) {
        return DensityUtils2.fromBundle(bundle);
    }
}
