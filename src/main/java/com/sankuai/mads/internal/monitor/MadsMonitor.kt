/*
 * Adds a "Mads" prefix to each metric key before handing it to MetricRecorder, except when channel
 * is 404, and returns itself; a null bid becomes the text "null".
 */
package com.sankuai.mads.internal.monitor

import android.app.Application
import com.dianping.monitor.impl.MetricBuilder
import com.dianping.monitor.impl.MetricRecorder

class MadsMonitor(context: Application, val channel: Int) : MetricRecorder(channel, context) {
    override fun addValues(bid: String?, values: List<Float>?): MetricBuilder {
        val tag = StringBuilder()
        if (channel != 404) {
            tag.append("Mads")
        }
        tag.append(bid)
        super.addValues(tag.toString(), values)
        return this
    }
}
