/*
 * Forwards each AB strategy change to the network detour settings by storing the new strategy's
 * experiment key against the application.
 */
package com.sankuai.sailor.ability.base;

import android.app.Application;

import com.sankuai.sailor.abtest.ABStrategy;
import com.sankuai.sailor.abtest.StrategyChangeListener;
import com.sankuai.sailor.infra.base.network.util.NetRequestDetour;

public final class AbStrategyListener implements StrategyChangeListener{
    public final Application application;

    public AbStrategyListener(Application application) {
        this.application = application;
    }

    @Override
    public final void onStrategyChanged(ABStrategy strategy) {
        // Only the strategy's expKey is read here, and it is stored for the application passed in
        // at construction.
        NetRequestDetour.setExpKey(application, strategy.expKey);
    }
}
