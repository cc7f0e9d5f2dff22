/*
 * A predicate that keeps registry keys whose appId equals the given appId.
 */
package com.sankuai.sailor.oversea.im.call.strategy

internal class AppIdFilter(private val appId: Int) :
    (CallStrategyRegistry.StrategyKey) -> Boolean {
    override fun invoke(key: CallStrategyRegistry.StrategyKey): Boolean = key.appId == appId
}
