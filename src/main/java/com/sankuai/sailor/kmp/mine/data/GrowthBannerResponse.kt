package com.sankuai.sailor.kmp.mine.data

import kotlinx.serialization.Serializable

/**
 * The growth banner's launch tasks that a type-2 module carries in its "extra"
 * (resourceNewEntityDTO), with the show state of the launch.
 */
@Serializable
data class GrowthBannerResponse(
    val launchTaskShowState: Int? = 0,
    val launchTaskList: List<LaunchTask>? = null,
)
