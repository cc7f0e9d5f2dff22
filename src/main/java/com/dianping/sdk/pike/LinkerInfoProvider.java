/*
 * Supplies the linker with a fixed city ID and the union ID held by PikeCoreConfig.
 */
package com.dianping.sdk.pike;

import dianping.com.nvlinker.NVLinker;

public final class LinkerInfoProvider implements NVLinker.ILikner {
    public LinkerInfoProvider() {
    }

    @Override
    public final String getCityID() {
        return "1";
    }

    @Override
    public final String getUnionID() {
        return PikeCoreConfig.getUnionId();
    }
}
