/*
 * Handles a locale switch while an activity is in front. The new language is applied to both the
 * application and activity contexts, and the MachUtils and DynamicLayoutGlobals flags are set to
 * whether the new locale is right-to-left. If that flag flips, the main tab activity is relaunched
 * in a fresh task. Whenever the method does not return early, the language tag is then broadcast
 * to EventCenter and LocaleChangeDispatcher, and the watermark layout is redone.
 */
package com.sankuai.sailor.impl

import android.content.Intent
import android.os.Handler
import com.android.meituan.multiprocess.TunnelLogger
import com.meituan.android.dynamiclayout.api.DynamicLayoutGlobals
import com.meituan.android.uptodate.util.MachUtils
import com.sankuai.sailor.baseadapter.mach.module.EventCenter
import com.sankuai.sailor.baseadapter.utils.WatermarkUtils
import com.sankuai.sailor.baseline.BaselineState
import com.sankuai.sailor.infra.base.i18n.LocaleChangeDispatcher
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker
import com.sankuai.waimai.daltavo.base.MachMap
import com.rallavik.android.i18n.MLocale
import com.rallavik.android.i18n.client.locale.AppLocaleHelper
import com.rallavik.android.i18n.client.locale.LocaleUtils

/**
 * 应用语言变更监听器
 * 监听语言切换事件，通知相关组件更新
 */
class LocaleChangeListener(private val owner: AppProviders) : MLocale.LocaleChangeListener {

    override fun onLocaleChanged(newLocale: MLocale) {
        // Without a current activity nothing is applied or broadcast, and the change is dropped.
        val activity = CurrentActivityTracker.instance.currentActivity ?: return

        // 构建语言变更通知数据
        val languageTag = newLocale.locale.toLanguageTag()
        val localeData = MachMap().apply {
            put("locale", languageTag)
            put("displayName", LocaleUtils.getLocalizedDisplayName(activity, languageTag))
        }
        val languageCode = newLocale.locale.language
        AppLocaleHelper.setAppLocale(activity.applicationContext, languageCode)
        AppLocaleHelper.setAppLocale(activity, languageCode)

        // Read before it is overwritten so the check below can see a direction change: switching
        // from en to ar turns it from false to true and restarts, while switching from en to fr
        // keeps it false and skips the restart.
        val oldRtlStatus = MachUtils.getMachEnabled()
        MachUtils.setMachEnabled(AppLocaleHelper.isRtlLocale(newLocale.locale.toLocale()))
        DynamicLayoutGlobals.setEnabledFlag(AppLocaleHelper.isRtlLocale(newLocale.locale.toLocale()))

        if(oldRtlStatus != MachUtils.getMachEnabled()){
            TunnelLogger.logTagged("InfraTask", "onLocaleChanged")
            TunnelLogger.logTagged("InfraTask", "restartApp")

            val intent =
                Intent().apply {
                    setClassName(
                        activity,
                        "com.sankuai.sailor.homepage.MainTabActivity"
                    )
                    putExtra(
                        BaselineState.props.uriProps().rtlChange(),
                        BaselineState.props.uriProps().rtlRestart()
                    )
                    // Clearing the task removes the activities laid out for the old direction.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
            activity.startActivity(intent)
            Handler().postDelayed({
                activity.finish()
            }, 300)
        }


        // 通知语言已更新
        EventCenter.notifyEvent("com.sailor.localeIdentifier.didUpdate", localeData)
        LocaleChangeDispatcher.getInstance().notifyListeners(languageTag)
        WatermarkUtils.requestLayoutManually(activity, "localeChanged")
    }
}
