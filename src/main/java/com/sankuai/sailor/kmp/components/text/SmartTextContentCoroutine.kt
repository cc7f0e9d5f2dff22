package com.sankuai.sailor.kmp.components.text

import kotlinx.coroutines.CoroutineScope

/**
 * Suspending block launched by SmartTextContent.
 */
internal val smartTextContentEffect: suspend CoroutineScope.() -> Unit = {
    throw NullPointerException()
}
