package com.alvotia.internal

/**
 * The event that collected values are written into: each value's setter fills its own field, and
 * a field no setter has filled stays null.
 */
class MutableEvent {
    var text: String? = null
    var enabled: Boolean? = null
    var priority: Int? = null
    var stringList: List<String>? = null
    var tags: List<String>? = null
    var value: String? = null
    var values: List<String>? = null
    var payload: String? = null
    var stringValue: String? = null
    var timestamp: Long? = null
}
