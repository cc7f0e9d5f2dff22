/*
 * Keeps one instance of each shown strategy in a map keyed by appId plus business type. It answers
 * lookups by full key, or by appId with KEETA as the default. It also lists the business types
 * that an appId has.
 */
package com.sankuai.sailor.oversea.im.call.strategy

import com.android.meituan.multiprocess.TunnelLogger
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallBusinessType

/**
 * 通话策略注册中心，根据 appId + businessType 双重键匹配策略
 */
object CallStrategyRegistry {

    /**
     * 策略唯一标识：appId + businessType
     */
    data class StrategyKey(
        val appId: Int,
        val businessType: CallBusinessType
    )

    /**
     * The map is built once, when the object is first used. associateBy keeps the last strategy
     * for a repeated key, but the shown keys are distinct: (517, KEETA), (517, KEEMART) and (515,
     * KEETA).
     */
    private val STRATEGIES = listOf(
        CustomerCallStrategy(),
        MartCallStrategy(),
        CourierCallStrategy()
    ).associateBy { StrategyKey(it.getAppId(), it.businessType) }

    fun findStrategy(appId: Int, businessType: CallBusinessType): IMCallStrategy? {
        return STRATEGIES[StrategyKey(appId, businessType)] ?: run {
            TunnelLogger.logWithTagRaw(
                ChannelIdRegistry.TAG,
                "unsupported call strategy, appId=$appId, businessType=${businessType.value}"
            )
            null
        }
    }

    fun findDefaultStrategy(appId: Int): IMCallStrategy? {
        return findStrategy(appId, CallBusinessType.KEETA)
    }

    /**
     * For 517 this returns KEETA and KEEMART, for 515 only KEETA, and for any other appId an empty
     * set.
     */
    fun getBusinessTypesByAppId(appId: Int): Set<CallBusinessType> {
        return STRATEGIES.keys
            .asSequence()
            .filter(AppIdFilter(appId))
            .map { it.businessType }
            .toSet()
    }
}
