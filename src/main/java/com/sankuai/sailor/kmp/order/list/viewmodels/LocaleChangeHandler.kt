/*
 * Reacts to a locale-change event by bumping localeVersion in the page state and refreshing the
 * list from the top; an event without a non-empty string locale is ignored.
 */
package com.sankuai.sailor.kmp.order.list.viewmodels

import com.sankuai.kmp.log.LogLevel
import kotlinx.coroutines.flow.update

private const val TAG = "OrderList"

internal fun handleLocaleChange(
    model: OrderListViewModel,
    data: Map<*, *>?,
) {
    val locale =
        (data?.get("locale") as? String)?.takeIf {
            it.isNotEmpty()
        } ?: return

    LogLevel.d(TAG, "handleLocaleChange $locale")
    model.pageState.update { it.copy(localeVersion = it.localeVersion + 1) }
    model.refresh(firstRequest = false, pullRefresh = false, scrollTop = true)
}
