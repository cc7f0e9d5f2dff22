package com.sankuai.sailor.kmp.mine

/**
 * The bids of the mine page's modules by module type (38: the login guide). No file gives them, so
 * the maps are empty and module events are not sent.
 */
object ModuleBids {
    fun clickBids(): Map<Int, String> = emptyMap()

    fun viewBids(): Map<Int, String> = emptyMap()
}
