package com.sankuai.sailor.homepage.statistics

import android.content.Context

/**
 * This class is open so that API-specific providers can override collect. StartInfoCollector uses
 * this base below API 35.
 */
open class StartInfoProvider {

    /**
     * Collects startup info; the base implementation returns an empty result.
     */
    open fun collect(context: Context): IndexPair {
        return IndexPair()
    }
}
