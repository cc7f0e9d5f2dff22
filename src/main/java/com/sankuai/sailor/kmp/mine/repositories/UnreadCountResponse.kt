package com.sankuai.sailor.kmp.mine.repositories

import kotlinx.serialization.Serializable

/**
 * The customer service's unread message count.
 */
@Serializable
data class UnreadCountResponse(
    val unReadCount: Int = 0,
)
