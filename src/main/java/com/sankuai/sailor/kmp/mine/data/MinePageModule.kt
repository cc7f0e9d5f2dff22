/*
 * Serializable mine page content: three optional single modules and optional module groups, each
 * null when missing from input.
 */
package com.sankuai.sailor.kmp.mine.data

import kotlinx.serialization.Serializable

@Serializable
data class MinePageModule(
    val keetaScanMyPageModuleDto: ModuleDto? = null,
    val customServiceModuleDto: ModuleDto? = null,
    val notLoginGuideModuleDto: ModuleDto? = null,
    val myPageModuleGroups: List<PageModuleGroup>? = null,
)
