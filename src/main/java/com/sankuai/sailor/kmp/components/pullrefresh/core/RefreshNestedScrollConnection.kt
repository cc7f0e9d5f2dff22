/*
 * Connects pull-to-refresh to nested scrolling; both scroll callbacks return Offset.Zero, so this
 * connection claims no scroll distance before or after the child.
 */
package com.sankuai.sailor.kmp.components.pullrefresh.core

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.coroutineScope

class RefreshNestedScrollConnection : NestedScrollConnection {
    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        TODO("Not yet implemented")
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        // Leftover scroll stays unclaimed here and passes on to outer parents.
        return Offset.Zero
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        onScroll()
        TODO("Not yet implemented")
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // Claiming zero before the child scrolls leaves the child the full delta.
        return Offset.Zero
    }

    private suspend fun onScroll() = coroutineScope {
    }
}
