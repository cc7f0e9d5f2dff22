package com.sankuai.sailor.kmp.mine.repositories

/**
 * The signed-in user that MineRepository.observeUser gives; an empty token means signed out.
 */
data class MineUser(
    val token: String = "",
)
