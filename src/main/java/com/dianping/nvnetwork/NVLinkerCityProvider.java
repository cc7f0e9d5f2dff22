/*
 * Gives the linker the fixed city id "1" and the union id read from NVGlobal on each call.
 */
package com.dianping.nvnetwork;

import dianping.com.nvlinker.NVLinker;

public final class NVLinkerCityProvider implements NVLinker.ILikner {

    @Override
    public final String getCityID() {
        return "1";
    }

    @Override
    public final String getUnionID() {
        return NVGlobal.unionId();
    }
}
