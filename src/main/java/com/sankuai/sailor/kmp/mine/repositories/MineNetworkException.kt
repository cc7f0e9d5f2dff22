package com.sankuai.sailor.kmp.mine.repositories

/**
 * Equality follows errorInfo; no message is passed to Exception.
 */
data class MineNetworkException(val errorInfo: ErrorInfo) : Exception()
