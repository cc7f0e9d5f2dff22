package com.sankuai.sailor.kmp.mine

/**
 * The mine page's views whose exposure is reported; MineViewModel.reportViewExposure picks the
 * bid by the ordinal.
 */
enum class MineViewType {
    VIEW_QR_SCAN,
    VIEW_USERNAME,
    VIEW_LOGIN_GUIDE,
}
