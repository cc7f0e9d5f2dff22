package com.sankuai.sailor.baseline

import androidx.annotation.Keep

/**
 * APP构建信息
 */
@Keep
interface Build {
    /**
     * 构建版本名
     */
    fun versionName(): String

    /**
     * 构建版本号
     */
    fun versionCode(): Int

    /**
     * 构建类型
     */
    fun buildType(): String

    /**
     * Flavor名称
     */
    fun flavor(): String

    /**
     * 构建号
     */
    fun buildNumber(): String

    /**
     * 是否是DEBUG环境
     */
    fun isDebug(): Boolean

    /**
     * 是否是RELEASE环境
     */
    fun isRelease(): Boolean
}
