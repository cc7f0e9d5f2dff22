package com.sankuai.sailor.kmp.mine.viewmodel

/**
 * Reloads the mine page once the app language has changed.
 */
class LocaleChangeCallback(private val viewModel: MineViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.refreshMineInfo()
    }
}
