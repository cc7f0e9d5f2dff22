/*
 * Serializable wrapper for one integer score; a missing score field decodes as 0.
 */
package com.sankuai.sailor.kmp.order.list.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ScoreStar(
    val score: Int = 0
)
