/*
 * Turns a longitude/latitude pair into localized city metadata. It first picks a region code,
 * builds a GeoPoint with it, runs a filtered set of resolvers from a fixed list and returns the
 * first non-null I18Meta in list order. The region comes from the stored history region, else the
 * current locale's region subtag, else a hard-coded bounding box, else an empty string. The only
 * state is the immutable resolver list, so each call stands alone.
 */
package com.sankuai.sailor.baseadapter.locate.i18n

import android.content.Context
import androidx.annotation.AnyThread
import com.android.meituan.multiprocess.TunnelLogger
import com.rallavik.android.i18n.I18nFacade
import com.rallavik.android.i18n.MLocale
import java.util.Locale

/**
 * 坐标本地化转换入口.
 */
object I18nLocator {
    val transformers: List<I18nResolver> = listOf<I18nResolver>(
        HornI18nTransformer(),
        LocalI18nTransformer(),
        CacheI18nTransformer(),
        RemoteI18nTransformer()
    )

    /**
     * 坐标本地化转换
     */
    @AnyThread
    fun resolveLocate(lon: Double, lat: Double, context: Context): I18Meta? {
        val region: String? = getBestRegion(lat, lon)
        val point = GeoPoint.PointUtils.create(lon, lat, region ?: "")
        // A resolver is kept only if priority() shares a bit with 0xB (0x1|0x2|0x8); for example
        // priority 2 gives 2 and 11 = 2 and is kept, while priority 4 gives 4 and 11 = 0 and is
        // dropped.
        val selected = transformers.filter { (it.priority() and (0x1 or 0x2 or 0x8)) != 0 }
        // map is eager, so every kept resolver runs in list order, even after an earlier one has
        // already produced a result; the first non-null is picked afterwards.
        val deferreds = selected.map {
            return@map it.resolve(point, context)
        }

        val meta = deferreds.firstOrNull { it != null }
        return meta
    }

    /**
     * 根据历史记录、系统语言或经纬度获取最佳地区码
     */
    private fun getBestRegion(lat: Double, lon: Double): String? {
        // 1 最高优先级
        val region2 = I18nFacade.getRegion2()
        if (!region2.isNullOrBlank()) {
            TunnelLogger.logRawTagged(
                "DefaultI18Transformer",
                "bestRegion from history poi: " + I18nFacade.getRegion2()
            )
            return I18nFacade.getRegion2()
        }

        // 2 从本地配置获取 (MLocale)
        val regionLocale = getRegionFromLocale()
        if (!regionLocale.isNullOrBlank()) {
            TunnelLogger.logRawTagged(
                "DefaultI18Transformer",
                "bestRegion from locale: $regionLocale"
            )
            return regionLocale
        }

        // 3 从经纬度范围获取 低优先级
        val regionGrid = getRegionFromGrid(lat, lon)
        if (!regionGrid.isNullOrBlank()) {
            TunnelLogger.logRawTagged(
                "DefaultI18Transformer",
                "bestRegion from grid: $regionGrid, lat=$lat, lon=$lon"
            )
            return regionGrid
        }

        // 4 兜底默认值
        TunnelLogger.logRawTagged(
            "DefaultI18Transformer",
            "bestRegion not found any"
        )
        return ""
    }

    /** 读取多语言 & 区域*/
    private fun getRegionFromLocale(): String? {
        val localeTag = MLocale.getCurrentLocale()?.locale?.toLanguageTag()
        if (localeTag.isNullOrBlank()) return null
        return try {
            // 期望 xx-YY
            val parts = localeTag.split("-")
            // Only the second subtag is examined: en-US gives US, zh-Hant-TW gives Hant, which
            // fails the two-letter test, and a bare en has no second subtag; both of the last two
            // yield null.
            if (parts.size >= 2) {
                val maybeRegion = parts[1].uppercase(Locale.ROOT)
                if (maybeRegion.length == 2) maybeRegion else null
            } else null
        } catch (e: Throwable) {
            TunnelLogger.logFormattedThrowable(
                "DefaultI18Transformer",
                "getRegionFromLocale meet error", e
            )
            null
        }
    }

    /** 根据位置位于哪块矩形内，映射到一个国家/地区代码 */
    private fun getRegionFromGrid(lat: Double, lon: Double): String? {
        // A coordinate of exactly 0.0 on either axis counts as unset and matches no box. The boxes
        // are closed ranges tested in order, and the first hit wins, so the small Gulf boxes must
        // come before the SA box that covers most of them; for example lat 26.0, lon 50.6 lies in
        // the BH, QA and SA boxes and yields BH.
        if (lat == 0.0 || lon == 0.0) return null

        // KW: 科威特
        if (lat in 28.5..30.2 && lon in 46.5..48.5) return "KW"
        // BH: 巴林
        if (lat in 25.5..26.5 && lon in 50.3..50.9) return "BH"
        // QA: 卡塔尔
        if (lat in 24.5..26.5 && lon in 50.5..52.0) return "QA"
        // AE: 阿联酋
        if (lat in 22.5..26.5 && lon in 51.5..56.5) return "AE"
        // SA: 沙特阿拉伯
        if (lat in 16.0..32.5 && lon in 34.5..55.5) return "SA"
        // HK: 香港 (返回地区码)
        if (lat in 22.153..22.560 && lon in 113.835..114.439) return "HK"
        // BR: 巴西
        if (lat in -34.0..5.5 && lon in -74.0..-32.0) return "BR"

        return null
    }
}
