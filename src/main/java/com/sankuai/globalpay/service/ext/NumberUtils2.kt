/*
 * Returns a Long when the value is whole and fits in a Long, otherwise a Double. For example, 7.0
 * becomes 7 and 7.5 stays 7.5.
 */
package com.sankuai.globalpay.service.ext

object NumberUtils2 {
    @JvmStatic
    fun Number.normalizeNumber(): Number {
        return if (this.toLong().toDouble() == this.toDouble()) {
            this.toLong()
        } else {
            this.toDouble()
        }
    }
}
