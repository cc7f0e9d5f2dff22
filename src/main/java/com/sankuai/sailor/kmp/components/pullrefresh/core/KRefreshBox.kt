/*
 * Lays out caller content in a Box with the given modifier and starts a single
 * KRefreshHelper.refresh call from a composition-scoped coroutine.
 */
package com.sankuai.sailor.kmp.components.pullrefresh.core

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.sankuai.sailor.kmp.utils.KRefreshHelper

@Composable
fun KRefreshBox(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Runs once when the box enters the composition
    LaunchedEffect(Unit) {
        // A later recomposition does not repeat this call, but leaving and re-entering composition
        // does, and leaving cancels it if it is still suspended.
        KRefreshHelper.refresh()
    }
    Box(modifier = modifier) {
        content()
    }
}
