/*
 * Sets up VIP status reporting once: init loads the Horn config, registers activity-switch
 * callbacks and then marks itself initialized. On each switch to background or foreground, the
 * callbacks do nothing while rollback is on. Otherwise they fetch the signed-in user id and, only
 * for a special user, report INACTIVE or ACTIVE through VipLogReporter.
 */
package com.sankuai.sailor.basic.vip

import android.app.Activity
import android.app.Application
import com.dianping.nvnetwork.tnold.secure.SecurityHelper
import com.meituan.android.aurora.ActivitySwitchCallbacks
import com.meituan.passport.UserCenter
import com.sankuai.sailor.baseline.BaselineState
import com.sankuai.sailor.basic.vip.horn.isRollback
import com.sankuai.sailor.basic.vip.horn.isSpecialUser
import com.sankuai.sailor.basic.vip.horn.loadConfig
import com.sankuai.sailor.basic.vip.reporter.VipLogReporter

object VipKit {

    /**
     * Becomes true only after loadConfig and callback registration finish, so a second init call
     * is logged and returns without registering the callbacks twice.
     */
    private var initialized = false

    fun init(application: Application) {
        if (initialized) {
            warnAlreadyInitialized()
            return
        }
        info("VipKit::init: starting")
        // Runs before registration so that the first background or foreground event already sees
        // the loaded flags.
        loadConfig()
        application.registerActivityLifecycleCallbacks(activitySwitchCallbacks)
        initialized = true
        info("VipKit::init: done")
    }

    /**
     * Built when VipKit is first accessed, so it already exists when init registers it.
     */
    private val activitySwitchCallbacks = object : ActivitySwitchCallbacks() {
        override fun onBackground() {
            if (isRollback()) return
            info("VipKit::onBackground")
            val userId = UserCenter.getInstance(SecurityHelper.getContext()).getUserIdStr()
            if (userId.isSpecialUser()) {
                VipLogReporter.reportStatus(VipLogReporter.AppStatus.INACTIVE)
                // The region is sent only on the background path, after the INACTIVE status.
                VipLogReporter.setAppRegion(BaselineState.environment.appRegion?.toString())
            }
        }

        override fun onForeground() {
            if (isRollback()) return
            info("VipKit::onForeground")
            val userId = UserCenter.getInstance(SecurityHelper.getContext()).getUserIdStr()
            if (userId.isSpecialUser()) {
                VipLogReporter.reportStatus(VipLogReporter.AppStatus.ACTIVE)
            }
        }

        override fun onActivityResumed(activity: Activity) {
            try {
                initialized.takeIf { it } ?: return
            } catch (e: Exception) {
                logException(e, "VipKit::onActivityResumed: failed to register screenshot monitor")
            }
        }

        override fun onActivityPaused(activity: Activity) {
            try {
                initialized.takeIf { it } ?: return

            } catch (e: Exception) {
                logException(e, "VipKit::onActivityPaused: failed to unregister screenshot monitor")
            }
        }
    }
}
