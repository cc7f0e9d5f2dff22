/*
 * Serializable order total that keeps an integer amount beside optional display and currency
 * strings; every key missing from the input decodes to zero or null.
 */
package com.sankuai.sailor.kmp.order.list.data.models

import kotlinx.serialization.Serializable

@Serializable
data class TotalInfo(
    val amount: Int = 0,
    val displayAmount: String? = null,
    val currency: String? = null,
    val displayText: String? = null,
    val currencySign: String? = null
) {
    override fun toString(): String =
        "TotalInfo(amount=$amount, displayAmount=$displayAmount, currency=$currency, displayText=$displayText, currencySign=$currencySign"
}
