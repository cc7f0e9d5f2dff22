/*
 * Builds an AppInfoProvider whose isProduction flag is whatever DeviceUtils.hasEnvProvider reports
 * for the application, and checks whether the baseline build flavor equals one fixed flavor
 * string.
 */
package com.sankuai.sailor.impl

import android.app.Application
import com.sankuai.sailor.baseadapter.utils.DeviceUtils
import com.sankuai.sailor.baseline.BaselineState

/** 应用配置工厂 负责创建和管理应用配置 */
class AppConfigFactory {

    /** 创建应用配置 */
    fun createAppConfig(application: Application): AppInfoProvider? {
        val isProduction = DeviceUtils.hasEnvProvider(application)

        return AppInfoProvider(isProduction)
    }

    /** 判断是否为华为风味 */
    fun isHuaweiFlavor(): Boolean {
        return BaselineState.build.flavor() == "huawei"
    }
}
