package com.sankuai.sailor.kmp.utils

import com.sankuai.sailor.baseline.BaselineState

/**
 * The addresses of the pages that the Kotlin screens open, built from the app's uri props as the
 * Java pages build them.
 */
object UrlProvider {
    /** The home page, as the app's UriUtils falls back to it. */
    fun homeUrl(): String = BaselineState.props.uriProps().buildSchemeHome()

    /** The order status page, the Mach bundle that GlobalBundleUtils and OrderStatusEventHandler name. */
    fun orderStatusUrl(): String = BaselineState.props.uriProps().buildMachPathWithPrefix() + "mach_pro_sailor_c_order_status"

    /** The refund detail page, which the IM opens with the same afterSaleId and isNotFromPush. */
    fun afterSaleUrl(): String =
        BaselineState.props.uriProps().buildMachPathWithPrefix() + "mach_pro_sailor_c_order_refund_detail"
}
