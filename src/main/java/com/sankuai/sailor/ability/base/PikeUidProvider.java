/*
 * Gives Pike the environment UUID from BaselineState as its union ID, read fresh on each call.
 */
package com.sankuai.sailor.ability.base;

import com.dianping.sdk.pike.PikeGlobal;
import com.sankuai.sailor.baseline.BaselineState;

public final class PikeUidProvider implements PikeGlobal.InitCallback {

    @Override
    public final String getUnionId() {
        return BaselineState.getEnvironment().getUuid();
    }
}
