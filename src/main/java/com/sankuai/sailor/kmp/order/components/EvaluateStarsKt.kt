/*
 * Two private suspend helpers write a star count into a MutableState with no range check, which
 * recomposes whatever reads it.
 */
package com.sankuai.sailor.kmp.order.components

import androidx.compose.runtime.MutableState

// 将星级写入状态
private suspend fun setEvaluateStars(stars: Int, starsState: MutableState<Int>) {
    starsState.value = stars
}

private suspend fun setRateStars(stars: Int, starsState: MutableState<Int>) {
    starsState.value = stars
}
