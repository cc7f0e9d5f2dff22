package com.sankuai.sailor.kmp.components.skeleton

import kotlinx.coroutines.CoroutineScope

/**
 * Suspending block launched by rememberPlaceholder.
 */
internal val rememberPlaceholderEffect: suspend CoroutineScope.() -> Unit = {
    throw NullPointerException()
}
