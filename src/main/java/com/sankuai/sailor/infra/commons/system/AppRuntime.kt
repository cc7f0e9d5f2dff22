package com.sankuai.sailor.infra.commons.system

import android.content.Context
import com.dianping.nvnetwork.tnold.secure.SecurityHelper

/**
 * The running app as the pages see it: its context, the screen in front and that screen's name.
 */
class AppRuntime private constructor() {

    /**
     * The application's context.
     */
    val context: Context?
        get() = SecurityHelper.getContext()

    companion object {
        private val instance = AppRuntime()

        @JvmStatic
        fun getInstance(): AppRuntime = instance

        /**
         * The activity in front; the application's context while there is none.
         */
        @JvmStatic
        fun getTopContext(): Context? = CurrentActivityTracker.instance.currentActivity ?: SecurityHelper.getContext()

        /**
         * The page name of the activity in front, as CurrentActivityTracker gives it.
         */
        @JvmStatic
        fun getCurrentPage(): String = CurrentActivityTracker.instance.currentPageName
    }
}
