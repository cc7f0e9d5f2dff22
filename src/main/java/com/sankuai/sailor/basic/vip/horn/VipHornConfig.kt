/*
 * Immutable snapshot of the VIP Horn flags; Defaults.default is the fallback, with both flags off
 * and no special user ids.
 */
package com.sankuai.sailor.basic.vip.horn

internal data class VipHornConfig(
    val rollback: Boolean,
    val hitSpecialDevice: Boolean,
    val specialUserIds: Set<String>,
) {
    object Defaults {
        val default = VipHornConfig(
            rollback = false,
            hitSpecialDevice = false,
            specialUserIds = emptySet()
        )
    }
}
