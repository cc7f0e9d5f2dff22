/*
 * Contract for reporting a named event with string key-value tags to an implementation.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.api

interface CallMonitorDelegate {
    fun report(eventName: String, tags: Map<String, String>)
}
