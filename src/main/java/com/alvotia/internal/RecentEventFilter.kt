/*
 * Accepts a result when now minus result.time is at most windowMillis; times in the future also
 * pass.
 */
package com.alvotia.internal

internal class RecentEventFilter(val owner: LocationTracker, val windowMillis: Long) : (PrimaryResult) -> Boolean {

    override fun invoke(result: PrimaryResult) = System.currentTimeMillis() - result.time <= windowMillis
}
