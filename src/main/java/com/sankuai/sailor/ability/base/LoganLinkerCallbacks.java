/*
 * Gives Logan, through NVLinker's callback interface, the current city ID and the environment UUID
 * as union ID, both read from BaselineState on each call.
 */
package com.sankuai.sailor.ability.base;

import com.sankuai.sailor.baseline.BaselineState;

import dianping.com.nvlinker.NVLinker;

/**
 * Logan 内嵌的业务能力注入
 */
public final class LoganLinkerCallbacks implements NVLinker.ILikner {

    @Override
    public String getCityID() {
        return BaselineState.getEnvironment().getCityId();
    }

    @Override
    public String getUnionID() {
        return BaselineState.getEnvironment().getUuid();
    }
}
