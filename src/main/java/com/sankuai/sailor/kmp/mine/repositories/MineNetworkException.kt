/*
 * Wraps a NetworkErrorInfo in an Exception so it can be thrown and caught.
 */
package com.sankuai.sailor.kmp.mine.repositories

import com.sankuai.sailor.kmp.order.list.data.repositories.NetworkErrorInfo

data class MineNetworkException(val errorInfo: NetworkErrorInfo) : Exception()
