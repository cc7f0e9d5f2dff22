package com.sankuai.sailor.homepage

import androidx.fragment.app.FragmentActivity

/**
 * A startup task that StartupTaskRunner runs once the main screen is ready.
 */
interface ActivityCallback {
    fun onActivityReady(activity: FragmentActivity)
}
