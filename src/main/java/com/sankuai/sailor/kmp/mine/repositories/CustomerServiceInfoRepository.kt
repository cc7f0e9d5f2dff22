package com.sankuai.sailor.kmp.mine.repositories

import com.sankuai.sailor.kmp.mine.data.ModuleDto

/**
 * The customer service entry of the header and its unread count.
 */
data class CustomerServiceInfoRepository(
    val customerServiceInfo: ModuleDto? = null,
    val unReadCount: Int = 0,
)
