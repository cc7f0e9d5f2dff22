package com.sankuai.kmp.design

import com.sankuai.sailor.ThemeManager

/**
 * Provides the data Sailor has resolved for the current theme.
 */
internal object DesignResolvedData : DesignTokens {
    override fun getTokens(): Map<String, Any?> {
        // The current theme is fetched on every call, so a theme switch shows up on the next call.
        return ThemeManager.getInstance().theme.getResolvedData()
    }
}
