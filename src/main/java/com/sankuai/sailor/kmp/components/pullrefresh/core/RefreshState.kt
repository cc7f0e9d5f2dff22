/*
 * Keeps the offset of a pull-to-refresh and pull-to-load container as Compose state, together with
 * header and footer states derived from it. A positive offset means the header is pulled down and
 * a negative one means the footer is pulled up. dispatchScrollDelta moves the offset during a
 * drag, and animateOffsetTo animates it. Both run under one MutatorMutex, so a new call cancels a
 * running one of equal or lower priority. Thresholds and maximum offsets must be set before drags
 * or state changes take effect.
 */
package com.sankuai.sailor.kmp.components.pullrefresh.core

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import kotlin.math.abs

@Stable
class RefreshState(
    refreshing: Boolean,
    loading: Boolean,
) {
    companion object {
        /**
         * Refreshing wins over everything; ReleaseToRefresh needs both a release and an offset at
         * or above refreshThreshold.
         */
        private fun RefreshState.updateHeaderState() {
            headerState.value = when {
                isRefreshing.value -> HeaderState.Refreshing
                isReleased.value && isAboveRefreshThreshold -> HeaderState.ReleaseToRefresh
                else -> HeaderState.PullDownToRefresh
            }
        }

        private fun RefreshState.updateFooterState() {
            footerState.value = when {
                isLoading.value -> FooterState.Loading
                isReleased.value && isBelowLoadThreshold -> FooterState.ReleaseToLoad
                else -> FooterState.PullUpToLoad
            }
        }
    }

    private val mutatorMutex = MutatorMutex()

    private val isRefreshing = mutableStateOf(refreshing)

    val isLoading = mutableStateOf(loading)

    private val isDragging = mutableStateOf(false)

    private val isReleased = mutableStateOf(false)

    private val headerState = mutableStateOf(HeaderState.PullDownToRefresh)

    private val footerState = mutableStateOf(FooterState.PullUpToLoad)

    /**
     * With MAX_VALUE, ReleaseToRefresh cannot occur until a real threshold is set.
     */
    private val refreshThreshold = mutableFloatStateOf(Float.MAX_VALUE)

    /**
     * Float.MIN_VALUE is the smallest positive float, so until this is set any offset of zero or
     * below counts as below the load threshold.
     */
    private val loadThreshold = mutableFloatStateOf(Float.MIN_VALUE)

    /**
     * Upper bound for coerceIn, so it must be zero or more; it starts at 0, which keeps drags from
     * moving the offset until it is set.
     */
    private val maxHeaderOffset = mutableFloatStateOf(0f)

    /**
     * Lower bound for coerceIn, so it must be zero or less.
     */
    private val maxFooterOffset = mutableFloatStateOf(0f)

    private val offset = Animatable(0f)

    private val stateCode = mutableStateOf(0)

    private val message = mutableStateOf("")

    suspend fun animateOffsetTo(
        targetOffset: Float,
        priority: MutatePriority = MutatePriority.Default
    ) {
        mutatorMutex.mutate(priority) {
            if (!isDragging.value) {
                updateHeaderState()
                updateFooterState()
            }
            // Header and footer states stay fixed while dragging, unless the animation brings the
            // offset back to 0, which also ends the drag.
            offset.animateTo(targetOffset)
            if (isDragging.value && offset.value == 0f) {
                isDragging.value = false
                updateHeaderState()
                updateFooterState()
            }
        }
    }

    suspend fun dispatchScrollDelta(delta: Float) {
        mutatorMutex.mutate(MutatePriority.UserInput) {
            // Each step is clamped to the side the offset is already on, e.g. offset 10 with delta
            // -30 gives 0, not -20, so one step cannot cross from header to footer.
            val newOffset = when {
                offset.value > 0f ->
                    (offset.value + delta).coerceIn(0f, maxHeaderOffset.floatValue)

                offset.value < 0f ->
                    (offset.value + delta).coerceIn(maxFooterOffset.floatValue, 0f)

                else -> (offset.value + delta).coerceIn(maxFooterOffset.floatValue, maxHeaderOffset.floatValue)
            }
            // 仅在非正偏移时把过小的偏移归零
            val consumeDelta = if (offset.value > 0f || abs(newOffset) >= 0.5f) newOffset else 0f
            offset.snapTo(consumeDelta)
            if (!isDragging.value) {
                updateHeaderState()
                updateFooterState()
            }
        }
    }

    /**
     * Read-only views of the backing states; reading them in composition subscribes to their
     * changes.
     */
    val refreshThreshold2 get() = refreshThreshold.floatValue

    val isRefreshing2 get() = isRefreshing.value

    val isLoading2 get() = isLoading.value

    val isDragging2 get() = isDragging.value

    val isReleased2 get() = isReleased.value

    val offset2 get() = offset.value

    val headerState2 get() = headerState.value

    val footerState2 get() = footerState.value

    val isAboveRefreshThreshold get() = offset2 >= refreshThreshold.floatValue

    val isBelowLoadThreshold get() = offset2 <= loadThreshold.floatValue

    val stateCode2 get() = stateCode.value

    val message2 get() = message.value

    fun setIsDragging(value: Boolean) {
        isDragging.value = value
    }

    fun setRefreshThreshold(refreshThreshold: Float) {
        this.refreshThreshold.floatValue = refreshThreshold
    }

    fun setLoadThreshold(loadThreshold: Float) {
        this.loadThreshold.floatValue = loadThreshold
    }

    fun setMaxHeaderOffset(maxHeaderOffset: Float) {
        this.maxHeaderOffset.floatValue = maxHeaderOffset
    }

    fun setMaxFooterOffset(maxFooterOffset: Float) {
        this.maxFooterOffset.floatValue = maxFooterOffset
    }

    fun setStateCode(code: Int) {
        this.stateCode.value = code
    }

    fun setMessage(msg: String) {
        this.message.value = msg
    }

    /**
     * Does not recompute header or footer state; that happens on the next dispatchScrollDelta or
     * animateOffsetTo call.
     */
    fun setIsReleased(value: Boolean) {
        this.isReleased.value = value
    }
}
