package com.sankuai.sailor.kmp.mine.viewmodel

import com.sankuai.sailor.kmp.mine.utils.MineRouter

/**
 * The header's settings entry: opens the mine settings page.
 */
class NavigationTask(private val viewModel: MineViewModel) : () -> Unit {
    override fun invoke() {
        MineRouter.open("sailorc://app.example/daltavo?mach_bundle_name=mach_pro_sailor_mine_settings")
    }
}
