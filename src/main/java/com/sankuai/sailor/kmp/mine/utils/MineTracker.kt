package com.sankuai.sailor.kmp.mine.utils

import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager
import com.sankuai.sailor.kmp.mine.ModuleBids

/**
 * The mine page's click and view events, on the page's cid; a module's bid is found by its type.
 */
object MineTracker {
    private const val CID = "c_waimai_c_overseas_oebhyydh"

    fun reportClick(bid: String, labels: Map<String, Any?> = emptyMap()) {
        val builder = JudasManualManager.createClickEvent(this, bid, CID)
        builder.addLabels(labels)
        builder.commitDefault()
    }

    fun reportView(bid: String, labels: Map<String, Any?> = emptyMap()) {
        val builder = JudasManualManager.createModelViewEvent(this, bid, CID)
        builder.addLabels(labels)
        builder.commitDefault()
    }

    fun reportModuleClick(type: Int, labels: Map<String, Any?>) {
        ModuleBids.clickBids()[type]?.let { reportClick(it, labels) }
    }

    fun reportModuleView(type: Int, labels: Map<String, Any?>) {
        ModuleBids.viewBids()[type]?.let { reportView(it, labels) }
    }
}
