/*
 * Turns a loosely typed MachMap payload into a ProductCardData in one pass. fromMap first builds
 * each nested tag or info object from its own sub-map, then assembles the card from those results
 * and the top-level keys. Every read uses a safe cast, so a missing key or a wrongly typed value
 * gives a default rather than a cast error. Required text falls back to an empty string, counts to
 * 0 and flags to false, and most optional strings become null when empty. The object keeps no
 * state, so calls don't depend on each other.
 */
package com.sankuai.sailor.kmp.shop.android.component.productcard.model

import com.sankuai.waimai.daltavo.base.MachArray
import com.sankuai.waimai.daltavo.base.MachMap

/**
 * ProductCard 数据映射工具
 *
 * 将 MachMap 数据转换为 ProductCardData 对象。
 */
object ProductCardMapper {

    /**
     * 将 MachMap 转换为 ProductCardData
     */
    fun fromMap(map: MachMap): ProductCardData {
        // A recommendTag that is absent or not a MachMap yields null; inside it, text defaults to
        // an empty string while icon and colours become null when empty.
        val recommendTag = map.get("recommendTag")?.let { tagData ->
            if (tagData is MachMap) {
                Tag(
                    text = tagData.get("text") as? String ?: "",
                    icon = (tagData.get("icon") as? String)?.takeIf { it.isNotEmpty() },
                    color = (tagData.get("color") as? String)?.takeIf { it.isNotEmpty() },
                    bgColor = (tagData.get("bgColor") as? String)?.takeIf { it.isNotEmpty() }
                )
            } else null
        }

        // Both dining-count fields default to an empty string, unlike the other tags, whose icon
        // becomes null when empty.
        val cardDiningCountTag = map.get("cardDiningCountTag")?.let { tagData ->
            if (tagData is MachMap) {
                DiningCount(
                    text = tagData.get("text") as? String ?: "",
                    icon = tagData.get("icon") as? String ?: ""
                )
            } else null
        }

        // Entries that aren't MachMaps are skipped rather than mapped to blanks, so a three-item
        // array holding one plain string gives a two-item list.
        val foodHealthyInfoArray = map.get("foodHealthyInfoList") as? MachArray
        val foodHealthyInfoList = mutableListOf<FoodHealthyInfo>()
        if (foodHealthyInfoArray != null) {
            for (i in 0 until foodHealthyInfoArray.size) {
                val item = foodHealthyInfoArray.get(i) as? MachMap
                if (item != null) {
                    foodHealthyInfoList.add(FoodHealthyInfo(
                        icon = item.get("icon") as? String ?: "",
                        text = (item.get("text") as? String)?.takeIf { it.isNotEmpty() }
                    ))
                }
            }
        }

        // Every discount field is nullable, so a discountTag map holding only empty strings still
        // yields a DiscountTag, with all of its fields null.
        val discountTag = map.get("discountTag")?.let { tagData ->
            if (tagData is MachMap) {
                DiscountTag(
                    text = (tagData.get("text") as? String)?.takeIf { it.isNotEmpty() },
                    subText = (tagData.get("subText") as? String)?.takeIf { it.isNotEmpty() },
                    icon = (tagData.get("icon") as? String)?.takeIf { it.isNotEmpty() },
                    color = (tagData.get("color") as? String)?.takeIf { it.isNotEmpty() },
                    bgColor = (tagData.get("bgColor") as? String)?.takeIf { it.isNotEmpty() },
                    fontFamily = (tagData.get("fontFamily") as? String)?.takeIf { it.isNotEmpty() }
                )
            } else null
        }

        val deliveryTag = map.get("deliveryTag")?.let { tagData ->
            if (tagData is MachMap) {
                // extraInfo stays null unless the nested value is a MachMap; inside it, a missing
                // tagLayerType becomes an empty string.
                val extraInfo = (tagData.get("extraInfo") as? MachMap)?.let { extraData ->
                    DeliveryExtraInfo(
                        tagLayerType = extraData.get("tagLayerType") as? String ?: ""
                    )
                }
                DeliveryTag(
                    text = tagData.get("text") as? String ?: "",
                    icon = (tagData.get("icon") as? String)?.takeIf { it.isNotEmpty() },
                    color = (tagData.get("color") as? String)?.takeIf { it.isNotEmpty() },
                    bgColor = (tagData.get("bgColor") as? String)?.takeIf { it.isNotEmpty() },
                    fontFamily = (tagData.get("fontFamily") as? String)?.takeIf { it.isNotEmpty() },
                    extraInfo = extraInfo
                )
            } else null
        }

        val finalPriceTag = map.get("finalPriceTag")?.let { tagData ->
            if (tagData is MachMap) {
                FinalPriceTag(
                    text = tagData.get("text") as? String ?: "",
                    color = (tagData.get("color") as? String)?.takeIf { it.isNotEmpty() },
                    bgColor = (tagData.get("bgColor") as? String)?.takeIf { it.isNotEmpty() }
                )
            } else null
        }

        // AvailableTime is only an intermediate holder here; its two strings are read out onto the
        // card below.
        val availableTime = map.get("availableTime")?.let { timeData ->
            if (timeData is MachMap) {
                AvailableTime(
                    text = timeData.get("text") as? String ?: "",
                    time = timeData.get("time") as? String ?: ""
                )
            } else null
        }

        val noSingleInfo = map.get("noSingleInfo")?.let { data ->
            if (data is MachMap) {
                // noSingle accepts any Number and truncates it with toInt, so 1.9 becomes 1; an
                // absent or non-numeric value gives 0.
                NoSingleInfo(
                    noSingle = (data.get("noSingle") as? Number)?.toInt() ?: 0,
                    noSingleText = data.get("noSingleText") as? String ?: "",
                    noSingleToast = (data.get("noSingleToast") as? String)?.takeIf { it.isNotEmpty() }
                )
            } else null
        }

        // A numeric availableStatus wins; otherwise it comes from isDisabled, so a Boolean true
        // gives 0 and anything else, including a missing key or the string "true", gives 1.
        val availableStatus = (map.get("availableStatus") as? Number)?.toInt()
            ?: if (map.get("isDisabled") == true) 0 else 1

        // finalPriceText is used only when finalPrice isn't a String, so an empty finalPrice
        // blocks the fallback and ends up null. description and priceColor keep empty strings as
        // they are, the health list is passed as null when empty, and flags are set only by a real
        // Boolean true.
        return ProductCardData(
            id = map.get("spuId") as? String ?: "",
            name = map.get("name") as? String ?: "",
            description = map.get("description") as? String,
            price = map.get("price") as? String ?: "",
            originPrice = (map.get("originPrice") as? String)?.takeIf { it.isNotEmpty() },
            finalPrice = ((map.get("finalPrice") as? String) ?: (map.get("finalPriceText") as? String))?.takeIf { it.isNotEmpty() },
            imageUrl = (map.get("picture") as? String)?.takeIf { it.isNotEmpty() },
            recommendTag = recommendTag,
            discountTag = discountTag,
            deliveryTag = deliveryTag,
            finalPriceTag = finalPriceTag,
            cardDiningCountTag = cardDiningCountTag,
            calorie = (map.get("calorie") as? String)?.takeIf { it.isNotEmpty() },
            foodHealthyInfoList = foodHealthyInfoList.takeIf { it.isNotEmpty() },
            noSingleInfo = noSingleInfo,
            customizableText = (map.get("customizableText") as? String)?.takeIf { it.isNotEmpty() },
            availableTimeText = availableTime?.time,
            availableTime = availableTime?.text,
            availableStatus = availableStatus,
            spuCount = (map.get("spuCount") as? Number)?.toInt() ?: 0,
            haveMultiSpecs = map.get("haveMultiSpecs") == true,
            useFinalPriceStyle = map.get("useFinalPriceStyle") == true,
            isDiscountPrice = map.get("isDiscountPrice") == true,
            priceColor = map.get("priceColor") as? String,
            productNameFontSize = (map.get("productNameFontSize") as? Number)?.toFloat(),
            discountPriceFontSize = (map.get("discountPriceFontSize") as? Number)?.toFloat(),
            finalPriceFontSize = (map.get("finalPriceFontSize") as? Number)?.toFloat(),
            finalPriceColor = map.get("finalPriceColor") as? String,
            isFoodCardActive = map.get("isFoodCardActive") == true,
            isCartError = map.get("isCartError") == true
        )
    }
}
