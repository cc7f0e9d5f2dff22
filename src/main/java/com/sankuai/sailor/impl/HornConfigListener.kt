/*
 * Reacts to a remote config change. It hands the raw result and enable flag to HornConfigManager,
 * then broadcasts "sailorHornUpdateEvent" with an empty MachMap, both through EventCenter and as a
 * WorkerEvent to the worker service. It then reads the thirdLoginControl switches from the merged
 * config and finally prepares the legal agreements through LegalUrls.
 */
package com.sankuai.sailor.impl

import com.meituan.android.common.horn.HornCallback
import com.sankuai.sailor.baseadapter.horn.HornConfigManager
import com.sankuai.sailor.baseadapter.mach.MPWorkServiceManager
import com.sankuai.sailor.baseadapter.mach.WorkerEvent
import com.sankuai.sailor.baseadapter.mach.module.EventCenter
import com.sankuai.sailor.launcher.LegalUrls
import com.sankuai.waimai.machpro.base.MachMap

class HornConfigListener(private val owner: AppProviders.AppServiceProvider) : HornCallback {

    override fun onChanged(enable: Boolean, result: String?) {
        HornConfigManager.handleHornConfig(result, enable)
        EventCenter.notifyEvent("sailorHornUpdateEvent", MachMap())
        MPWorkServiceManager.getInstance().sendEvent(WorkerEvent("sailorHornUpdateEvent", MachMap()))
        
        // 获取第三方登录配置开关
        val thirdLoginControl = HornConfigManager.getInstance().hornAllConfig.optJSONObject("thirdLoginControl")!!
        // optInt yields 0 when a key is absent.
        val facebookSwitchOn = thirdLoginControl.optInt("facebook", 0)
        val googleSwitchOn = thirdLoginControl.optInt("google", 0)
        
        LegalUrls.prepareAgreements()
    }
}
