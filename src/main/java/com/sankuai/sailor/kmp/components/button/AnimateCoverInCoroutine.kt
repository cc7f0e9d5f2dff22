/*
 * Runs the post-release animation for a pressed node. cover is animated from its current value to
 * 1 over 100 ms with FastOutSlowInEasing. The frame that reaches 1 clears pressed, requests a
 * redraw so the overlay disappears, and starts a reset of cover.
 */
package com.sankuai.sailor.kmp.components.button

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.ui.node.invalidateDraw
import com.sankuai.sailor.kmp.components.button.SelectorIndication.DefaultDebugIndicationInstance
import kotlinx.coroutines.launch

internal class AnimateCoverInCoroutine(private val instance: DefaultDebugIndicationInstance) {
    suspend fun animateCover() {
        instance.cover.animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = 100, easing = FastOutSlowInEasing),
            block = {
                // 动画结束后撤销按下状态并复位遮罩
                if (value == 1f) {
                    instance.pressed = false
                    instance.invalidateDraw()
                    // The update block cannot suspend, so the snap back to 0 runs in a new
                    // coroutine.
                    instance.coroutineScope.launch {
                        ResetCoverCoroutine(instance).resetCover()
                    }
                }
            },
        )
    }
}
