package com.sankuai.sailor.kmp.mine

/**
 * The mine page's header and dialog taps; MineViewModel.onClick picks its branch by the ordinal.
 */
enum class MineClickType {
    USER_INFO,
    NAVIGATION,
    CUSTOMER_SERVICE,
    LANGUAGE_SELECTED,
    LANGUAGE_DISMISSED,
    LOGIN_GUIDE,
}
