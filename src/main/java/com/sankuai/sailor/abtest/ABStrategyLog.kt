/*
 * Writes a warning message to Logan under the ABStrategy tag.
 */
package com.sankuai.sailor.abtest

import com.dianping.networklog.Logan

object ABStrategyLog {
    @JvmStatic
    fun logWarning(msg: String) {
        Logan.w(msg, 3, arrayOf("ABStrategy"))
    }
}
