package com.sankuai.sailor.kmp.order.list.ui

/**
 * State of the order list page around the list: [localeVersion] grows on each language change so
 * the texts are read again, [isPaying] holds from a pay click until the page is back, and
 * [payButtonLoading] while a prepay request runs.
 */
data class OrderPageState(
    val localeVersion: Int = 0,
    val isPaying: Boolean = false,
    val payButtonLoading: Boolean = false,
)
