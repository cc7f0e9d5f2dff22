package com.sankuai.sailor.kmp.utils

/**
 * The tasks a Kotlin page has put off to run later; a page that ends clears those not yet run.
 */
object PageTasks {
    val tasks = mutableListOf<() -> Unit>()

    fun clear() {
        tasks.clear()
    }
}
