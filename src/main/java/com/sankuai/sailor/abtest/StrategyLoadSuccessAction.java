/*
 * No-op success handler for loadCachedStrategies; the map step has already filled
 * cachedStrategies.
 */
package com.sankuai.sailor.abtest;

import java.util.List;

import rx.functions.Action1;

public final class StrategyLoadSuccessAction implements Action1<List<ABStrategy>> {

    // 本地缓存加载完成后无需额外处理
    @Override
    public final void call(List<ABStrategy> strategies) {
    }
}
