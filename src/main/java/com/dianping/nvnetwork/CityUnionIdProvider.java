/*
 * Supplies the linker with a fixed city id of "1" and the global union id.
 */
package com.dianping.nvnetwork;

import dianping.com.nvlinker.NVLinker;

public final class CityUnionIdProvider implements NVLinker.ILikner {
    @Override
    public final String getCityID() {
        return "1";
    }

    @Override
    public final String getUnionID() {
        return NVGlobal.getUnionId();
    }
}
