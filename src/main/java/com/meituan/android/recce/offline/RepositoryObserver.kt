package com.meituan.android.recce.offline

import com.sankuai.sailor.kmp.mine.viewmodel.MineViewModel

/**
 * The mine page's view model as registered with its repository while the page lives.
 */
class RepositoryObserver(val viewModel: MineViewModel)
