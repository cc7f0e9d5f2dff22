/*
 * Serializable group of modules under one id; both fields are required when decoding.
 */
package com.sankuai.sailor.kmp.mine.data

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class PageModuleGroup(
    val groupId: Long,
    val moduleDtos: List<ModuleDto>,
)
