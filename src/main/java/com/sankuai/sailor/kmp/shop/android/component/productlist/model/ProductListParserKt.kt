/*
 * Turns a loosely typed MachMap tree for a shop product list into typed model objects.
 * parseShopList reads the top-level header, footer and sections, and hands each section map to
 * parseSection, which builds the section's header, footer, dietary info and product cards. Every
 * read uses a safe cast with a fallback, so a missing or wrongly typed value becomes "", false, 0,
 * null or an empty list instead of an error. The functions keep no state between calls, and only
 * parseShopList catches exceptions; the others let them propagate to it.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.model

import com.sankuai.kmp.log.DelegatingLogger
import com.sankuai.waimai.daltavo.base.MachArray
import com.sankuai.waimai.daltavo.base.MachMap

// ============== 解析函数 ==============

fun parseHeader(map: MachMap?): ListHeaderData? {
    // The nested "data" map decides whether a header exists: if it is absent or not a MachMap, the
    // result is null even when dataKey and templateKey are present, and those two keys fall back
    // to "" when missing.
    val data = map?.get("data") as? MachMap
    return if (data != null) {
        ListHeaderData(
            dataKey = map?.get("dataKey") as? String ?: "",
            templateKey = map?.get("templateKey") as? String ?: "",
            data = data,
        )
    } else {
        // A null map argument also ends here, because map?.get yields null.
        null
    }
}

/**
 * Follows the same rule as parseHeader, so the footer exists only when map["data"] is a MachMap,
 * and it stores that map as it is.
 */
fun parseFooter(map: MachMap?): ListFooterData? {
    val data = map?.get("data") as? MachMap
    return if (data != null) {
        ListFooterData(
            dataKey = map?.get("dataKey") as? String ?: "",
            templateKey = map?.get("templateKey") as? String ?: "",
            data = data,
        )
    } else {
        null
    }
}

/**
 * Builds one section. Its header and footer are optional and depend on their nested "data" maps,
 * and its items come from listData; for example {key:"k1", listData:[...]} with no headerData
 * gives header = null and footer = null.
 */
fun parseSection(map: MachMap): SectionData {
    val key = map.get("key") as? String ?: ""
    val headerData = map.get("headerData") as? MachMap
    // The header is built only when headerData.data is a MachMap; categoryName, description and
    // highlight inside it default to "", "" and false.
    val sectionHeader = (headerData?.get("data") as? MachMap)?.let {
        SectionHeader(
            dataKey = headerData?.get("dataKey") as? String ?: "",
            templateKey = headerData?.get("templateKey") as? String ?: "",
            data = HeaderData(
                categoryName = it.get("categoryName") as? String ?: "",
                description = it.get("description") as? String ?: "",
                highlight = it.get("highlight") as? Boolean ?: false,
            ),
        )
    }
    val footerData = map.get("footerData") as? MachMap
    // The footer has the same requirement: footerData.data must be a MachMap, otherwise
    // sectionFooter is null and dietary info is never parsed.
    val sectionFooter = (footerData?.get("data") as? MachMap)?.let {
        // 解析 dietaryInfo
        val dietaryInfo = it.get("dietaryInfo")?.let { dietaryObj ->
            val dietaryMap = dietaryObj as? MachMap
            // Both casts are tried, so dietaryInfo may be a MachMap or a plain Map; when the value
            // passes both, the MachMap lookup is used.
            val dietaryDict = dietaryObj as? Map<*, *>

            // Any other type, such as a string or list, makes dietaryInfo null and does not fail.
            if (dietaryMap != null || dietaryDict != null) {
                val title = (if (dietaryMap != null) dietaryMap.get("title") else dietaryDict?.get("title")) as? String ?: ""
                // details may be a MachArray or a List, and each element a MachMap or a plain Map;
                // a missing details key gives an empty list, and so does a value of any other
                // type, because the when has no else branch and detailsList stays empty.
                val details = (if (dietaryMap != null) dietaryMap.get("details") else dietaryDict?.get("details"))?.let { detailsObj ->
                    val detailsList = mutableListOf<DietaryInfoItem>()
                    when {
                        // The branches are checked in order, so a MachArray is read by index here
                        // even if it also counts as a List.
                        detailsObj is MachArray -> {
                            for (i in 0 until detailsObj.size) {
                                val detail = detailsObj[i]
                                // MachMap is matched before Map<*, *>, so a MachMap element is
                                // read through its own get; null or non-map elements are dropped,
                                // which leaves the list shorter than the source.
                                when (detail) {
                                    is MachMap -> detailsList.add(
                                        DietaryInfoItem(
                                            icon = detail.get("icon") as? String ?: "",
                                            content = detail.get("content") as? String ?: "",
                                        ),
                                    )

                                    is Map<*, *> -> detailsList.add(
                                        DietaryInfoItem(
                                            icon = detail["icon"] as? String ?: "",
                                            content = detail["content"] as? String ?: "",
                                        ),
                                    )
                                }
                            }
                        }

                        detailsObj is List<*> -> {
                            for (detail in detailsObj) {
                                when (detail) {
                                    is MachMap -> detailsList.add(
                                        DietaryInfoItem(
                                            icon = detail.get("icon") as? String ?: "",
                                            content = detail.get("content") as? String ?: "",
                                        ),
                                    )

                                    is Map<*, *> -> detailsList.add(
                                        DietaryInfoItem(
                                            icon = detail["icon"] as? String ?: "",
                                            content = detail["content"] as? String ?: "",
                                        ),
                                    )
                                }
                            }
                        }
                    }
                    detailsList
                } ?: emptyList()

                // title falls back to "" and details to an empty list, so a present but empty
                // dietary map still yields a non-null DietaryInfoData.
                DietaryInfoData(
                    title = title,
                    details = details,
                )
            } else {
                null
            }
        }

        // foldStatus accepts any Number and truncates it toward zero, so 1L, 1.0 and 1.9 all
        // become 1; a string such as "1" is not a Number and gives 0.
        SectionFooterData(
            dataKey = footerData?.get("dataKey") as? String ?: "",
            templateKey = footerData?.get("templateKey") as? String ?: "",
            data = SectionFooterInfo(
                categoryName = it.get("categoryName") as? String ?: "",
                hasFold = it.get("hasFold") as? Boolean ?: false,
                foldStatus = (it.get("foldStatus") as? Number)?.toInt() ?: 0,
                foldStatusText = it.get("foldStatusText") as? String ?: "",
                expandStatusText = it.get("expandStatusText") as? String ?: "",
                isLastSection = it.get("isLastSection") as? Boolean ?: false,
                noMoreText = it.get("noMoreText") as? String ?: "",
                showDietaryInfo = it.get("showDietaryInfo") as? Boolean ?: false,
                dietaryInfoExpand = it.get("dietaryInfoExpand") as? Boolean ?: false,
                dietaryInfo = dietaryInfo,
            ),
        )
    }
    // Unlike dietary details, listData must be a MachArray; a plain List here yields no items.
    val listData = map.get("listData") as? MachArray
    val sectionItems = mutableListOf<ItemInfo2>()

    if (listData != null) {
        for (i in 0 until listData.size) {
            // Entries that are not MachMap are skipped, so childList can be shorter than listData
            // and its indexes may not line up with the source.
            val item = listData[i] as? MachMap
            if (item != null) {
                val dataMap = item.get("data") as? MachMap
                // The placeholder flag is read from the nested data map, not from the item itself,
                // and is false when that map is missing.
                val isPlaceholderCell = dataMap?.get("isPlaceholderCell") as? Boolean ?: false
                // availableStatus prefers a numeric "availableStatus". Only when that is absent or
                // not a number is it derived from isDisabled: true gives 0, and false or missing
                // gives 1. The font sizes stay null unless they are numeric.
                sectionItems.add(
                    ItemInfo2(
                        dataKey = item.get("dataKey") as? String ?: "",
                        templateKey = item.get("templateKey") as? String ?: "",
                        data = if (dataMap == null) {
                            // An item without a data map still adds an entry, with empty id, name
                            // and price; every other card field is left to the constructor's
                            // defaults.
                            ProductCardData(
                                id = "",
                                name = "",
                                price = "",
                            )
                        } else {
                            // The id comes from "spuId". Optional strings pass through takeIf, so
                            // "" becomes null, while name and price fall back to "". finalPrice
                            // falls back to finalPriceText only when finalPrice is missing or not
                            // a String: with finalPrice "" and finalPriceText "¥9" the elvis
                            // operator is not taken and the result is null.
                            ProductCardData(
                                id = dataMap.get("spuId") as? String ?: "",
                                name = dataMap.get("name") as? String ?: "",
                                description = dataMap.get("description") as? String,
                                price = dataMap.get("price") as? String ?: "",
                                originPrice = (dataMap.get("originPrice") as? String)?.takeIf { it.isNotEmpty() },
                                finalPrice = (dataMap.get("finalPrice") as? String ?: dataMap.get("finalPriceText") as? String)?.takeIf { it.isNotEmpty() },
                                imageUrl = (dataMap.get("picture") as? String)?.takeIf { it.isNotEmpty() },
                                recommendTag = (dataMap.get("recommendTag") as? MachMap)?.let {
                                    // text defaults to "", but icon, color and bgColor become null
                                    // when they are empty or missing.
                                    RecommendTag(
                                        text = it.get("text") as? String ?: "",
                                        icon = (it.get("icon") as? String)?.takeIf { it.isNotEmpty() },
                                        color = (it.get("color") as? String)?.takeIf { it.isNotEmpty() },
                                        bgColor = (it.get("bgColor") as? String)?.takeIf { it.isNotEmpty() },
                                    )
                                },
                                discountTag = (dataMap.get("discountTag") as? MachMap)?.let {
                                    // Unlike the other tags, every DiscountTag field, including
                                    // text, turns an empty string into null.
                                    DiscountTag(
                                        text = (it.get("text") as? String)?.takeIf { it.isNotEmpty() },
                                        subText = (it.get("subText") as? String)?.takeIf { it.isNotEmpty() },
                                        icon = (it.get("icon") as? String)?.takeIf { it.isNotEmpty() },
                                        color = (it.get("color") as? String)?.takeIf { it.isNotEmpty() },
                                        bgColor = (it.get("bgColor") as? String)?.takeIf { it.isNotEmpty() },
                                        fontFamily = (it.get("fontFamily") as? String)?.takeIf { it.isNotEmpty() },
                                    )
                                },
                                deliveryTag = (dataMap.get("deliveryTag") as? MachMap)?.let {
                                    // extraInfo is built only when it is a nested MachMap, and
                                    // tagLayerType defaults to "".
                                    DeliveryTag(
                                        text = it.get("text") as? String ?: "",
                                        icon = (it.get("icon") as? String)?.takeIf { it.isNotEmpty() },
                                        color = (it.get("color") as? String)?.takeIf { it.isNotEmpty() },
                                        bgColor = (it.get("bgColor") as? String)?.takeIf { it.isNotEmpty() },
                                        fontFamily = (it.get("fontFamily") as? String)?.takeIf { it.isNotEmpty() },
                                        extraInfo = (it.get("extraInfo") as? MachMap)?.let {
                                            DeliveryExtraInfo(
                                                tagLayerType = it.get("tagLayerType") as? String ?: "",
                                            )
                                        },
                                    )
                                },
                                finalPriceTag = (dataMap.get("finalPriceTag") as? MachMap)?.let {
                                    FinalPriceTag(
                                        text = it.get("text") as? String ?: "",
                                        color = (it.get("color") as? String)?.takeIf { it.isNotEmpty() },
                                        bgColor = (it.get("bgColor") as? String)?.takeIf { it.isNotEmpty() },
                                    )
                                },
                                saleCountTag = (dataMap.get("saleCountTag") as? String)?.takeIf { it.isNotEmpty() },
                                calorie = (dataMap.get("calorie") as? String)?.takeIf { it.isNotEmpty() },
                                foodHealthyInfoList = (dataMap.get("foodHealthyInfoList") as? MachArray)?.let {
                                    // Elements that are not MachMap are skipped. The takeIf after
                                    // the block then turns an empty result into null, so a missing
                                    // list and a list with no valid entries look the same.
                                    val list = mutableListOf<FoodHealthyInfo>()
                                    for (j in 0 until it.size) {
                                        (it[j] as? MachMap)?.let {
                                            list.add(
                                                FoodHealthyInfo(
                                                    icon = it.get("icon") as? String ?: "",
                                                    text = (it.get("text") as? String)?.takeIf { it.isNotEmpty() },
                                                ),
                                            )
                                        }
                                    }
                                    list
                                }?.takeIf { it.isNotEmpty() },
                                noSingleInfo = (dataMap.get("noSingleInfo") as? MachMap)?.let {
                                    // noSingle accepts any Number, truncates it to Int and
                                    // defaults to 0; noSingleToast becomes null when it is empty.
                                    NoSingleInfo(
                                        noSingle = (it.get("noSingle") as? Number)?.toInt() ?: 0,
                                        noSingleText = it.get("noSingleText") as? String ?: "",
                                        noSingleToast = (it.get("noSingleToast") as? String)?.takeIf { it.isNotEmpty() },
                                    )
                                },
                                customizableText = (dataMap.get("customizableText") as? String)?.takeIf { it.isNotEmpty() },
                                availableTime = (dataMap.get("availableTime") as? MachMap)?.let {
                                    // The availableTime map is parsed twice, once per field, and
                                    // only time is kept here. If the map is missing, both fields
                                    // are null; if the map is present but a key is missing, that
                                    // field is "".
                                    AvailableTime(
                                        text = it.get("text") as? String ?: "",
                                        time = it.get("time") as? String ?: "",
                                    )
                                }?.time,
                                availableTimeText = (dataMap.get("availableTime") as? MachMap)?.let {
                                    // This second parse keeps only the text of the same map.
                                    AvailableTime(
                                        text = it.get("text") as? String ?: "",
                                        time = it.get("time") as? String ?: "",
                                    )
                                }?.text,
                                cardDiningCountTag = (dataMap.get("cardDiningCountTag") as? MachMap)?.let {
                                    // Both text and icon default to "", so a present but empty map
                                    // still yields a DiningCount.
                                    DiningCount(
                                        text = it.get("text") as? String ?: "",
                                        icon = it.get("icon") as? String ?: "",
                                    )
                                },
                                availableStatus = (dataMap.get("availableStatus") as? Number)?.toInt() ?: if (dataMap.get("isDisabled") as? Boolean == true) 0 else 1,
                                spuCount = (dataMap.get("spuCount") as? Number)?.toInt() ?: 0,
                                haveMultiSpecs = dataMap.get("haveMultiSpecs") as? Boolean ?: false,
                                useFinalPriceStyle = dataMap.get("useFinalPriceStyle") as? Boolean ?: false,
                                isDiscountPrice = dataMap.get("isDiscountPrice") as? Boolean ?: false,
                                priceColor = dataMap.get("priceColor") as? String,
                                productNameFontSize = (dataMap.get("productNameFontSize") as? Number)?.toFloat(),
                                discountPriceFontSize = (dataMap.get("discountPriceFontSize") as? Number)?.toFloat(),
                                finalPriceFontSize = (dataMap.get("finalPriceFontSize") as? Number)?.toFloat(),
                                finalPriceColor = dataMap.get("finalPriceColor") as? String,
                                isFoodCardActive = dataMap.get("isFoodCardActive") as? Boolean ?: false,
                                isCartError = dataMap.get("isCartError") as? Boolean ?: false,
                            )
                        },
                        isPlaceholderCell = isPlaceholderCell,
                    ),
                )
            }
        }
    }
    // header and footer may be null and childList may be empty; key falls back to "".
    return SectionData(
        key = key,
        header = sectionHeader,
        childList = sectionItems,
        footer = sectionFooter,
    )
}

/**
 * This is the entry point: it returns the whole list, or null if any exception is thrown while
 * parsing it.
 */
fun parseShopList(data: MachMap): ShopListData? {
    // The try covers every nested call, so a failure inside any section discards the whole result
    // instead of returning the sections parsed so far.
    return try {
        val header = parseHeader(data.get("header") as? MachMap)
        val footer = parseFooter(data.get("footer") as? MachMap)
        // sections must be a MachArray; if it is missing or of another type, sections is an empty
        // list, not null.
        val sections = data.get("sections") as? MachArray
        val sectionList = mutableListOf<SectionData>()
        if (sections != null) {
            for (i in 0 until sections.size) {
                // Non-map section entries are skipped without any log.
                val section = sections[i] as? MachMap
                if (section != null) {
                    sectionList.add(parseSection(section))
                }
            }
        }
        ShopListData(
            header = header,
            sections = sectionList,
            footer = footer,
        )
    } catch (e: Exception) {
        // Logs with the tag "MPSLShopList" and keeps the exception, then falls through to the null
        // result.
        DelegatingLogger.e("MPSLShopList", "parseSectionListData error", e)
        null
    }
}
