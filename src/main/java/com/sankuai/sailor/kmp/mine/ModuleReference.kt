package com.sankuai.sailor.kmp.mine

/**
 * The module types that open without sign-in: the app language (8), the growth banner (-1000)
 * and the login guide (38).
 */
object ModuleReference {
    private val LOGIN_FREE_TYPES = setOf(8, -1000, 38)

    fun loginFreeTypes(): Set<Int> = LOGIN_FREE_TYPES
}
