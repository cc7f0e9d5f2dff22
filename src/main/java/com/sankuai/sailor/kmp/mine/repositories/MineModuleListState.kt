package com.sankuai.sailor.kmp.mine.repositories

import com.sankuai.sailor.kmp.mine.data.ModuleDto
import com.sankuai.sailor.kmp.mine.data.PageModuleGroup

/**
 * The modules of the last mine info answer: the scan entry, the login guide and the list's groups.
 */
data class MineModuleListState(
    val keetaScanMyPageModuleDto: ModuleDto? = null,
    val myPageModuleGroups: List<PageModuleGroup>? = null,
    val notLoginGuideModuleDto: ModuleDto? = null,
) {
    val modules: List<PageModuleGroup>
        get() = myPageModuleGroups ?: emptyList()

    /** Loading shows until a answer has brought groups. */
    fun shouldShowLoading(): Boolean = myPageModuleGroups.isNullOrEmpty()

    fun allModules(): List<ModuleDto> = modules.flatMap { it.moduleDtos }

    fun hasKeetaScanModule(): Boolean = keetaScanMyPageModuleDto != null

    fun notLoginGuideModule(): ModuleDto? = notLoginGuideModuleDto
}
