/*
 * Wraps ABStrategy.fromJson as an Rx Func1 so loadCachedStrategies can map the cached JSON text to
 * a strategy list.
 */
package com.sankuai.sailor.infra.base.strategy;

import com.sankuai.sailor.abtest.ABStrategy;

import java.util.List;

import rx.functions.Func1;

public final class StrategyJsonParser implements Func1<String, List<ABStrategy>> {
    @Override
    public final List<ABStrategy> call(String json) {
        return ABStrategy.fromJson(json);
    }
}
