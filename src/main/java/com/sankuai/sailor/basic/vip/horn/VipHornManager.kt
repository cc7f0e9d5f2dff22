/*
 * isRollback and isSpecialUser each read one snapshot from the shared reference, and loadConfig
 * replaces that snapshot in a single set after parsing. Until loadConfig runs, readers see the
 * defaults, so rollback is off and no user id counts as special.
 */
package com.sankuai.sailor.basic.vip.horn

import com.sankuai.sailor.baseadapter.horn.HornConfigManager
import com.sankuai.sailor.basic.vip.debug
import com.sankuai.sailor.basic.vip.logError
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicReference

/**
 * VipKit Horn 配置管理器。
 *
 * 线程安全：所有配置通过 [AtomicReference] 持有，配置读取和刷新均为线程安全操作。
 * 数据来源：通过 HornConfigManager 获取 JSON 对象后解析为类型安全数据。
 *
 * 降级策略：
 * - loadConfig() 抛出异常时：回退为默认配置（rollback 与 hitSpecialDevice 为 false，特需用户列表为空）
 * - 特需用户列表解析失败：返回空 Set，不影响其他 Horn 配置项
 */
private val config = AtomicReference(VipHornConfig.Defaults.default)

fun isRollback(): Boolean = config.get().rollback

fun String.isSpecialUser(): Boolean {
    if (this.isBlank()) return false
    // Reading the reference once keeps both checks on the same snapshot, even if loadConfig swaps
    // it at the same time.
    val c = config.get()
    // When hitSpecialDevice is true, any non-blank id is special; for example "42" matches even
    // with an empty id set.
    return c.hitSpecialDevice || c.specialUserIds.contains(this)
}

/**
 * 从 Horn 加载配置（VipKit 初始化时调用）。
 *
 * 从 HornConfigManager.getHornAllConfig() 获取完整 JSON 对象，
 * 解析包含 rollback、hitSpecialDevice 和 specialUserList（转为 Set<String>）的配置对象。
 *
 * specialUserList 解析失败时使用空 Set 降级。
 * 整体解析失败时回退为默认配置。
 */
fun loadConfig() {
    try {
        // A null Horn result is parsed as an empty object, so every key takes its default.
        val hornJson = HornConfigManager.getInstance().getHornAllConfig() ?: JSONObject()
        val isRollback = hornJson.optBoolean("rollback_vip_log_collection", false)
        val isHitSpecialDevice = hornJson.optBoolean("hitSpecialDevice", false)
        val ids: Set<String> = try {
            val array = hornJson.optJSONArray("specialUserList")
            if (array == null) {
                emptySet()
            } else {
                // The linked set keeps the JSON order and drops blanks and duplicates; for example
                // ["a", " ", "a", "b"] yields {a, b}.
                LinkedHashSet<String>().apply {
                    for (i in 0 until array.length()) {
                        val id = array.optString(i)
                        if (id.isNotBlank()) add(id)
                    }
                }
            }
        } catch (e: Exception) {
            logError("VipHornManager::parseSpecialUserList: parse failed, returning empty set", e)
            emptySet()
        }
        // Published only after every field has been read, so a failure in the outer block never
        // leaves a half-updated config visible.
        config.set(VipHornConfig(
            rollback = isRollback,
            hitSpecialDevice = isHitSpecialDevice,
            specialUserIds = ids
        ))
        debug("VipHornManager::loadConfig: rollback=$isRollback, hitSpecialDevice=$isHitSpecialDevice, specialUserIds.size=${ids.size}")
    } catch (e: Exception) {
        logError("VipHornManager::loadConfig: failed, using safe default", e)
        config.set(VipHornConfig.Defaults.default)
    }
}
