/*
 * Turns a search shop card's raw JSON into the flattened form its template reads.
 * processJsonObject copies json_data fields onto the card under $-prefixed keys and adds ad info.
 * It then walks the $content rows, where processContent dispatches each item by its type and
 * writes derived $ fields (display text, icon URLs, tags, delivery fees) back onto that same item,
 * and adjustMaxLines balances shop name and tag line limits using widths from getNameLineCount and
 * getTagLineCount. Sub-card contents are condensed by buildContentDict and putSpuField, while
 * updateLinesIndex tracks the sub-card needing the most lines in a shared map. All work mutates
 * the passed objects in place, and caught JSONExceptions are dropped, so the card is returned even
 * when part of it failed.
 */
package com.sankuai.sailor.flash.processors;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.monitor.SearchMonitorUtils;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.sailor.flash.utils.FeedCardType;
import com.sankuai.sailor.flash.utils.FlashCardStyles;
import com.sankuai.sailor.flash.utils.ImagePreloader;
import com.sankuai.sailor.homepage.k3.utils.K3HomeUtils;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.client.I18nClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索shop卡处理器
 */
public final class SearchShopCardProcessor extends ShopCardProcessor {

    /**
     * Log tag used when buildContentDict reports a JSON error.
     */
    private static final String TAG = "SearchShopCardProcessor";

    /**
     * 将 contents 数组转换为 contentDict 字典
     *
     * @param content contents 数组
     * @return contentDict 字典，如果处理失败或为空返回 null
     */
    public static JSONObject buildContentDict(JSONArray content) {
        // Reduces each section (an inner array) to one entry keyed by the type of its first
        // element that has a non-empty type, after putSpuField adds $ fields to that element. For
        // example [[{type:spuName},{type:spuPrice}],[{type:spuPrice}]] gives {spuName, spuPrice},
        // where spuPrice is the second section's element because a later section with the same
        // type replaces an earlier one. content must not be null.
        try {
            JSONObject contentDict = new JSONObject();
            int sectionCount = content.length();
            for (int i = 0; i < sectionCount; i++) {
                // opt yields null for missing values, so entries that are not arrays fail the
                // instanceof check and are skipped like empty sections.
                Object sectionObj = content.opt(i);
                if (sectionObj instanceof JSONArray) {
                    JSONArray section = (JSONArray) sectionObj;
                    int elementsCount = section.length();
                    if (elementsCount == 0) {
                        continue;
                    }

                    // types and datas stay index-aligned; every element with a non-empty type is
                    // collected, though only the first pair is used below.
                    List<String> types = new ArrayList<>();
                    List<JSONObject> datas = new ArrayList<>();

                    for (int j = 0; j < elementsCount; j++) {
                        Object elementObj = section.opt(j);
                        if (elementObj instanceof JSONObject) {
                            JSONObject element = (JSONObject) elementObj;
                            // Elements with a missing or empty type are dropped before the first
                            // one is picked.
                            String type = element.optString("type", "");
                            if (!type.isEmpty()) {
                                types.add(type);
                                datas.add(element);
                            }
                        }
                    }

                    if (!types.isEmpty()) {
                        JSONObject data = datas.get(0);
                        String type = types.get(0);
                        // putSpuField adds the $ fields to the element before it is stored under
                        // its type.
                        putSpuField(type, data);
                        contentDict.put(type, data);
                    }
                }
            }
            // An empty result becomes null, which updateLinesIndex treats as nothing to count and
            // processJsonObject skips when adding contentDict.
            return contentDict.length() > 0 ? contentDict : null;
        } catch (JSONException e) {
            // Any JSON error discards the partly built dict instead of returning it.
            TunnelLogger.logWithTagRaw(TAG, "buildContentDict error: " + e.getMessage());
            return null;
        }
    }

    /**
     * 计算并存储所有行数信息
     */
    public static void adjustMaxLines(
            JSONObject nameData,
            JSONObject tagData,
            JSONObject pickUpData,
            JSONObject platformTags,
            int displayLineCount,
            boolean isGroupK3AB
    ) {
        // Chooses line limits so shop name, tags and the other rows fill five lines when
        // isGroupK3AB is set; otherwise the name limit is not written and the tag limit stays 1.
        // Trimming removes name lines before tag lines, and growing fills the name to 2 before the
        // tags to 2. Results go to $maxLine on the shop name item and to maxLines and maxHeight on
        // the object stored under $tag.
        try {
            // 1. 获取当前行数
            int nameMaxLine = 1;
            int tagMaxLines = 1;

            // Outside the experiment group nameData is left untouched, but the tag object still
            // gets maxLines 1 and its one-line maxHeight below.
            if (isGroupK3AB) {
                nameMaxLine = getNameLineCount(nameData, pickUpData, platformTags);

                // 获取标签行数
                JSONObject tagFromDynamicTags = tagData.optJSONObject("$tag");
                if (tagFromDynamicTags != null) {
                    // getTagLineCount returns 0 when tags are missing or empty; the growth loop
                    // below then raises it to 1 or 2.
                    tagMaxLines = getTagLineCount(tagFromDynamicTags);
                }

                // 2. 计算总行数
                int totalLines = nameMaxLine + tagMaxLines + displayLineCount;

                // 3. 调整逻辑
                while (totalLines > 5) {
                    if (nameMaxLine > 1) {
                        nameMaxLine--;
                    } else if (tagMaxLines > 1) {
                        tagMaxLines--;
                    } else {
                        break;
                    }
                    totalLines--;
                }

                // Example: name 1, tags 1 and one other row give 3; the name rises to 2 (4) and
                // the tags to 2 (5). With no other rows the total stops at 4 once both reach 2.
                while (totalLines < 5) {
                    if (nameMaxLine < 2) {
                        nameMaxLine++;
                    } else if (tagMaxLines < 2) {
                        tagMaxLines++;
                    } else {
                        break;
                    }
                    totalLines++;
                }
            }

            // 4. 存储门店名的最大行数
            if (isGroupK3AB) {
                // Overwrites the $maxLine that processContent took from the item's own line field.
                nameData.put("$maxLine", nameMaxLine);
            }

            // 5. 存储标签数组的最大行数
            JSONObject tagDataInDynamicTags = tagData.optJSONObject("$tag");
            if (tagDataInDynamicTags != null) {
                // maxLines goes on the tag object under $tag, not on the dynamicTags item.
                tagDataInDynamicTags.put("maxLines", tagMaxLines);

                // 调整标签高度
                float currentHeight = (float) tagDataInDynamicTags.optDouble("maxHeight", 27);
                float lineSpace = (float) tagDataInDynamicTags.optDouble("lineSpace", 6);

                // Two lines double the one-line height minus one line gap, e.g. 27 * 2 - 6 = 48;
                // any other count stores the current height as given.
                if (tagMaxLines == 2) {
                    tagDataInDynamicTags.put("maxHeight", currentHeight * 2 - lineSpace);
                } else {
                    tagDataInDynamicTags.put("maxHeight", currentHeight);
                }
            }

        } catch (JSONException e) {
            // Ignore
        }
    }


    /**
     * 计算标签所占行数
     */
    public static int getTagLineCount(JSONObject tagData) {
        // Estimates the width of all tags laid out in one row and returns 1 if it fits, 2 if not,
        // or 0 when there are no tags. Each tag's width is the sum of its sub-tags, plus 2 for a
        // border; tagSpace goes between tags, and 4 per tag is added when there are two or more.
        JSONArray tags = tagData.optJSONArray("tags");
        if (tags == null) return 0;

        int size = tags.length();
        if (size == 0) return 0;


        // The gap between tags defaults to 4 when tagSpace is absent.
        float tagSpace = (float) tagData.optDouble("tagSpace", 4);
        float totalTagsWidth = 0;

        for (int i = 0; i < size; i++) {
            JSONObject tag = tags.optJSONObject(i);
            // Non-object entries are skipped but still count in size, so they still add spacing
            // and the per-tag extra.
            if (tag == null) {
                continue;
            }

            float currentTagWidth = 0;
            JSONArray subTags = tag.optJSONArray("subTags");
            if (subTags != null) {
                int subSize = subTags.length();
                for (int j = 0; j < subSize; j++) {
                    JSONObject subTag = subTags.optJSONObject(j);
                    if (subTag == null) {
                        continue;
                    }

                    // The sub-tag type picks how width is found: 0 and 3 measure text, 1 uses
                    // width with default 0, 2 uses width with default 4; any other type adds
                    // nothing.
                    int type = subTag.optInt("type", 0);
                    float subTagWidth = 0;

                    switch (type) {
                        case 0:
                        case 3:
                            int fontSize = subTag.optInt("fontSize", 11);
                            String fontFace = subTag.optString("fontFace", "KeeTa-Regular");
                            String rawText = subTag.optString("text", "");
                            // Measurement uses the text as rewritten by
                            // I18nClient.applyReplaceRules, not the raw string.
                            String text = I18nClient.applyReplaceRules(rawText);


                            // 1. DP -> Physical Pixel
                            float density = SecurityHelper.getContext().getResources().getDisplayMetrics().density;
                            // The font size is scaled by display density and rounded, e.g. 11 at
                            // density 3 gives 33.
                            int fontSizePx = Math.round(fontSize * density);

                            // 2. Measure Text Width
                            float measuredWidthPt = FlashCardStyles.measureTextWidthPx(fontSizePx, text, fontFace);

                            // 3. Physical Pixel -> Logical Pixel (DP)
                            int measuredWidthDp = c1.g(SecurityHelper.getContext(), (int) measuredWidthPt);

                            // Each side's padding falls back to horizontalPadding and then to 0,
                            // so a sub-tag with only horizontalPadding 4 gets 8 in total.
                            double paddingLeft = subTag.optDouble("paddingLeft", subTag.optDouble("horizontalPadding", 0));
                            double paddingRight = subTag.optDouble("paddingRight", subTag.optDouble("horizontalPadding", 0));
                            double leftSpace = subTag.optDouble("leftSpace", 0);
                            double rightSpace = subTag.optDouble("rightSpace", 0);

                            // Example: a converted text width of 40, padding 4 and 4 and no spaces
                            // give 48.
                            subTagWidth = measuredWidthDp + (float)paddingLeft + (float)paddingRight + (float)leftSpace + (float)rightSpace;
                            break;
                        case 1:
                            subTagWidth = (float) subTag.optDouble("width", 0);
                            break;
                        case 2:
                            subTagWidth = (float) subTag.optDouble("width", 4);
                            break;
                        default:
                            break;
                    }
                    currentTagWidth += subTagWidth;
                }
            }

            // 添加标签边框宽度（如果有）
            if (tag.has("borderColor")) {
                // Any borderColor key, whatever its value, adds 2.
                currentTagWidth += 2;
            }

            totalTagsWidth += currentTagWidth;

            // 添加标签间距（除了最后一个标签）
            if (i < size - 1) {
                // Gaps go only between tags, so n tags add n - 1 gaps.
                totalTagsWidth += tagSpace;
            }
        }

        // 如果有多个标签，每个标签额外加宽
        if (size >= 2) {
            // Example: two tags of 30 each with tagSpace 4 give 30 + 4 + 30 = 64, plus 4 * 2 = 72.
            totalTagsWidth += 4 * size;
        }

        // 99 and 9 are fixed amounts added around the tags; with 72 from the example the left side
        // is 180, and one line is chosen only if that is strictly less than the value c1.g returns
        // for c1.e of the context.
        if (99 + totalTagsWidth + 9 < c1.g(SecurityHelper.getContext(), c1.e(SecurityHelper.getContext()))) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * 计算门店名所占行数
     */
    public static int getNameLineCount(JSONObject nameData, JSONObject pickUpData, JSONObject platformTags) {

        // Returns 2 when the shop name width plus fixed extras and any pick-up and level tag
        // widths reaches the value it is compared with, else 1. nameData is the shopName item, so
        // its fields are read from the nested data object; missing data or an empty name count as
        // one line without measuring.
        JSONObject data = nameData.optJSONObject("data");
        if (data == null) {
            return 1;
        }

        String name = data.optString("name", "");
        if (name.isEmpty()) {
            return 1;
        }

        int fontSize = data.optInt("fontSize", 16);
        // Zero or negative font sizes fall back to 16, the same as a missing one.
        if (fontSize <= 0) {
            fontSize = 16;
        }

        // 1. DP -> Physical Pixel
        float density = SecurityHelper.getContext().getResources().getDisplayMetrics().density;
        // Same density scaling as for tag text; the name is then measured in its semibold face.
        int fontSizePx = Math.round(fontSize * density);

        // 2. Measure Text Width
        float measuredWidthPt = FlashCardStyles.measureTextWidthPx(fontSizePx, name, "KeeTa-SemiBold");
        // The measured width is truncated to int before being passed to c1.g.
        float nameWidth = c1.g(SecurityHelper.getContext(), (int)measuredWidthPt);


        // 获取屏幕宽度
        int screenWidthPx = c1.e(SecurityHelper.getContext());

        // 计算pickUp宽度
        int pickUpWidth = 0;
        if (pickUpData != null) {
            // Only an exact en language tag uses the fixed 49 and ignores the data; any other tag,
            // including regional variants, takes the icon width path.
            if (TextUtils.equals("en", MLocale.getCurrentLocale().getLocale().toLanguageTag())) {
                pickUpWidth = 49;
            } else {
                JSONObject pickUpObj = pickUpData.optJSONObject("data");
                if (pickUpObj != null) {
                    JSONObject pickUpIconObj = pickUpObj.optJSONObject("pickUpIcon");
                    if (pickUpIconObj != null) {
                        // An icon without width counts as 28; no icon object at all leaves 0.
                        pickUpWidth = pickUpIconObj.optInt("width", 28);
                    }
                }
            }
        }

        // 计算平台等级标签宽度
        int simpleLevelWidth = 0;
        // The level width counts only when the item carries a platformLevelTag object under data.
        if (platformTags != null) {
            JSONObject platformTagsData = platformTags.optJSONObject("data");
            if (platformTagsData != null) {
                JSONObject platformLevelTagObj = platformTagsData.optJSONObject("platformLevelTag");
                if (platformLevelTagObj != null) {
                    // Adds 8 to the level tag width, so a tag object without width still
                    // contributes 8.
                    simpleLevelWidth = platformLevelTagObj.optInt("width", 0) + 8;
                }
            }
        }
        // 82 and 26 are fixed extras; example: name 150, pick-up 28 and level tag 20 + 8 = 28 give
        // 150 + 108 + 28 + 28 = 314.
        float checkNameWidth = nameWidth + 82 + 26;
        checkNameWidth += pickUpWidth;
        checkNameWidth += simpleLevelWidth;
        // Reaching the compared value exactly already counts as two lines, unlike the tag check,
        // which needs strictly less for one line.
        boolean needTwoNameLines = checkNameWidth >= c1.g(SecurityHelper.getContext(), screenWidthPx);

        if (needTwoNameLines) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * 提取配送费相关字段
     */
    public static void putDeliveryFee(JSONObject cardObj, JSONObject data) {
        // Copies delivery fee fields from data onto cardObj under $ keys, each only when non-empty
        // or present, except $isFinalDeliveryFeeFree, which is written unless an earlier put
        // throws. In processContent cardObj is the deliveryFee item itself.
        try {
            {
                // deliveryIconUrlV2 wins; deliveryIconUrl is used only when the V2 value is empty
                // or missing.
                String deliveryIconUrlV2 = data.optString("deliveryIconUrlV2", "");
                if (!deliveryIconUrlV2.isEmpty()) {
                    cardObj.put("$deliveryIconUrl", deliveryIconUrlV2);
                } else {
                    String deliveryIconUrl = data.optString("deliveryIconUrl", "");
                    if (!deliveryIconUrl.isEmpty()) {
                        cardObj.put("$deliveryIconUrl", deliveryIconUrl);
                    }
                }
            }

            {
                String finalDeliveryFeeTextColor = data.optString("finalDeliveryFeeTextColor", "");
                if (!finalDeliveryFeeTextColor.isEmpty()) {
                    cardObj.put("$finalDeliveryFeeTextColor", finalDeliveryFeeTextColor);
                }
            }

            {
                // displayText and priceCondition are read independently, so either can be set
                // without the other.
                JSONObject finalDeliveryFeeInfo = data.optJSONObject("finalDeliveryFeeInfo");
                if (finalDeliveryFeeInfo != null) {
                    JSONObject price = finalDeliveryFeeInfo.optJSONObject("price");
                    if (price != null) {
                        String displayText = price.optString("displayText", "");
                        if (!displayText.isEmpty()) {
                            cardObj.put("$finalDeliveryFeeInfoPriceDisplayText", displayText);
                        }
                    }
                    String priceCondition = finalDeliveryFeeInfo.optString("priceCondition", "");
                    if (!priceCondition.isEmpty()) {
                        cardObj.put("$finalDeliveryFeeInfoPriceCondition", priceCondition);
                    }
                }
            }

            {
                JSONObject deliveryFee = data.optJSONObject("deliveryFee");
                if (deliveryFee != null) {
                    String displayText = deliveryFee.optString("displayText", "");
                    if (!displayText.isEmpty()) {
                        cardObj.put("$deliveryFeeDisplayText", displayText);
                    }
                }
            }

            {
                JSONObject finalDeliveryFee = data.optJSONObject("finalDeliveryFee");
                if (finalDeliveryFee != null) {
                    String displayText = finalDeliveryFee.optString("displayText", "");
                    if (!displayText.isEmpty()) {
                        cardObj.put("$finalDeliveryFeeDisplayText", displayText);
                    }
                }
            }

            {
                // Copied as whatever type it holds, without conversion to a boolean.
                Object disableShowDrawLineDeliveryFee = data.opt("disableShowDrawLineDeliveryFee");
                if (disableShowDrawLineDeliveryFee != null) {
                    cardObj.put("$disableShowDrawLineDeliveryFee", disableShowDrawLineDeliveryFee);
                }
            }

            {
                // The fee counts as free when finalDeliveryFeeInfo.price.amount or
                // finalDeliveryFee.amount equals 0; a missing amount defaults to -1 and so never
                // counts as free, and both sources missing gives false.
                JSONObject finalDeliveryFeeInfo = data.optJSONObject("finalDeliveryFeeInfo");
                boolean isFinalDeliveryFeeFree = finalDeliveryFeeInfo != null
                        && (finalDeliveryFeeInfo.optJSONObject("price") != null)
                        && (finalDeliveryFeeInfo.optJSONObject("price").optInt("amount", -1) == 0);
                JSONObject finalDeliveryFee = data.optJSONObject("finalDeliveryFee");
                isFinalDeliveryFeeFree = isFinalDeliveryFeeFree
                        || ((finalDeliveryFee != null) && (finalDeliveryFee.optInt("amount", -1) == 0));
                cardObj.put("$isFinalDeliveryFeeFree", isFinalDeliveryFeeFree);
            }

        } catch (JSONException e) {
            // Ignore
        }
    }

    /**
     * 提取featureLabel的图片字段
     */
    public static void putFeatureLabel(JSONObject dynamicTagsObj, JSONObject data) {
        // Copies picUrl, width and height of data.featureLabel onto dynamicTagsObj as $picUrl,
        // $width and $height, each only when its key exists; a featureLabel that is not an object
        // is ignored.
        try {
            // 处理FeatureLabel
            if (data.has("featureLabel")) {
                Object featureLabelObj = data.get("featureLabel");
                if (featureLabelObj instanceof JSONObject) {
                    JSONObject featureLabel = (JSONObject) featureLabelObj;

                    // 提取关键字段到dynamicTagsObj
                    if (featureLabel.has("picUrl")) dynamicTagsObj.put("$picUrl", featureLabel.optString("picUrl", ""));
                    if (featureLabel.has("width")) dynamicTagsObj.put("$width", featureLabel.optInt("width", 0));
                    if (featureLabel.has("height")) dynamicTagsObj.put("$height", featureLabel.optInt("height", 0));
                }
            }
        } catch (JSONException e) {
            // Ignore
        }
    }

    /**
     * 提取pickUpIcon的图片字段
     */
    public static void putPickUpIcon(JSONObject dynamicTagsObj, JSONObject data) {
        // Same copy as putFeatureLabel, from data.pickUpIcon; getNameLineCount reads the icon
        // width from data, not from these $ fields.
        try {
            // 处理PickUpIcon
            if (data.has("pickUpIcon")) {
                Object pickUpIconObj = data.get("pickUpIcon");
                if (pickUpIconObj instanceof JSONObject) {
                    JSONObject pickUpIcon = (JSONObject) pickUpIconObj;

                    // 提取关键字段到dynamicTagsObj
                    if (pickUpIcon.has("picUrl")) dynamicTagsObj.put("$picUrl", pickUpIcon.optString("picUrl", ""));
                    if (pickUpIcon.has("width")) dynamicTagsObj.put("$width", pickUpIcon.optInt("width", 0));
                    if (pickUpIcon.has("height")) dynamicTagsObj.put("$height", pickUpIcon.optInt("height", 0));
                }
            }
        } catch (JSONException e) {
            // Ignore
        }
    }

    /**
     * 提取shippingFreeIcon的图片字段
     */
    public static void putShippingFreeIcon(JSONObject dynamicTagsObj, JSONObject data) {
        // Same copy as putFeatureLabel, from data.shippingFreeIcon.
        try {
            // 处理shippingFreeIcon
            if (data.has("shippingFreeIcon")) {
                Object shippingFreeIconObj = data.get("shippingFreeIcon");
                if (shippingFreeIconObj instanceof JSONObject) {
                    JSONObject shippingFreeIcon = (JSONObject) shippingFreeIconObj;

                    // 提取关键字段到dynamicTagsObj
                    if (shippingFreeIcon.has("picUrl")) dynamicTagsObj.put("$picUrl", shippingFreeIcon.optString("picUrl", ""));
                    if (shippingFreeIcon.has("width")) dynamicTagsObj.put("$width", shippingFreeIcon.optInt("width", 0));
                    if (shippingFreeIcon.has("height")) dynamicTagsObj.put("$height", shippingFreeIcon.optInt("height", 0));
                }
            }
        } catch (JSONException e) {
            // Ignore
        }
    }

    /**
     * 提取shopCloseLabel的图片字段
     */
    public static void putShopCloseLabel(JSONObject dynamicTagsObj, JSONObject data) {
        // Same copy as putFeatureLabel, from data.shopCloseLabel.
        try {
            // 处理shopCloseLabel
            if (data.has("shopCloseLabel")) {
                Object shopCloseLabelObj = data.get("shopCloseLabel");
                if (shopCloseLabelObj instanceof JSONObject) {
                    JSONObject shopCloseLabel = (JSONObject) shopCloseLabelObj;

                    // 提取关键字段到dynamicTagsObj
                    if (shopCloseLabel.has("picUrl")) dynamicTagsObj.put("$picUrl", shopCloseLabel.optString("picUrl", ""));
                    if (shopCloseLabel.has("width")) dynamicTagsObj.put("$width", shopCloseLabel.optInt("width", 0));
                    if (shopCloseLabel.has("height")) dynamicTagsObj.put("$height", shopCloseLabel.optInt("height", 0));
                }
            }
        } catch (JSONException e) {
            // Ignore
        }
    }

    /**
     * 提取门店评分字段
     */
    public static void putShopScore(JSONObject dynamicTagsObj, JSONObject data) {
        // Copies icon, score and reviewsCntText of data.shopScoreInfo as $icon, $score and
        // $reviewsCntText, skipping empty or missing values; nothing is written without
        // shopScoreInfo.
        try {
            // 处理shopScore
            JSONObject shopScoreInfo = data.optJSONObject("shopScoreInfo");
            if (shopScoreInfo != null) {

                // 提取关键字段到dynamicTagsObj
                {
                    String icon = shopScoreInfo.optString("icon", "");
                    if (!icon.isEmpty()) dynamicTagsObj.put("$icon", icon);
                }


                {
                    String score = shopScoreInfo.optString("score", "");
                    if (!score.isEmpty()) dynamicTagsObj.put("$score", score);
                }


                {
                    String reviewsCntText = shopScoreInfo.optString("reviewsCntText", "");
                    if (!reviewsCntText.isEmpty()) dynamicTagsObj.put("$reviewsCntText", reviewsCntText);
                }

            }
        } catch (JSONException e) {
            // Ignore
        }
    }

    /**
     * 按优先级提取标签数据到 $tag
     */
    public static void putPromotionTag(JSONObject dynamicTagsObj, JSONObject data) {
        // Stores at most one object under $tag, in priority order promotionTags.discountTag,
        // recommendTags, nearClosingTime; the early returns keep lower-priority sources from
        // overwriting. With none present $tag is not written, so adjustMaxLines measures no tags
        // and writes no tag limits.
        try {
            // 处理promotionTags.discountTag
            JSONObject promotionTags = data.optJSONObject("promotionTags");
            // Other promotionTags entries are ignored, and a promotionTags without discountTag
            // falls through to recommendTags.
            if (promotionTags != null) {
                // 只保留promotionTags.discountTag
                JSONObject discountTag = promotionTags.optJSONObject("discountTag");
                if (discountTag != null) {
                    dynamicTagsObj.put("$tag", discountTag);
                    return;
                }
            }

            // 处理recommendTags（当没有discountTag时）
            JSONObject recommendTags = data.optJSONObject("recommendTags");
            if (recommendTags != null) {
                dynamicTagsObj.put("$tag", recommendTags);
                return;
            }

            // 处理nearClosingTime（当discountTag和recommendTags都为空时）
            JSONObject nearClosingTime = data.optJSONObject("nearClosingTime");
            if (nearClosingTime != null) {
                dynamicTagsObj.put("$tag", nearClosingTime);
                return;
            }
        } catch (JSONException e) {
            // Ignore
        }
    }

    /**
     * 更新 lines 最大的 index
     */
    public static void updateLinesIndex(
            int index,
            JSONObject contentDict,
            HashMap<String, Integer> linesIndex
    ) {
        // Scores a sub-card's contentDict by the lines its parts take and records it in linesIndex
        // when it beats the best so far. Parts count as spuName 1, spuDBLRowName 2, spuPrice 2
        // with originPrice or 1 without plus 1 for finalPrice.priceText, and
        // spu_recommend_reason_list 1. A null dict leaves linesIndex unchanged.
        if (contentDict == null) {
            return;
        }

        // nameCount is the length of spuDBLRowName's name and only breaks ties between equal line
        // counts.
        int lines = 0;
        int nameCount = 0;

        // 统计行数
        if (contentDict.has("spuName")) {
            lines++;
        }
        if (contentDict.has("spuDBLRowName")) {
            lines += 2;
            // 计算 spuDBLRowName 文本长度
            try {
                JSONObject spuDBLRowName = contentDict.getJSONObject("spuDBLRowName");
                JSONObject spuDBLRowNameData = spuDBLRowName.getJSONObject("data");
                String name = spuDBLRowNameData.optString("name", "");
                // String.length counts UTF-16 units, not displayed characters.
                nameCount = name.length();
            } catch (JSONException e) {
                // Ignore
            }
        }
        if (contentDict.has("spuPrice")) {
            try {
                // Example: originPrice and finalPrice.priceText both present give 2 + 1 = 3 for
                // the price.
                JSONObject spuPriceDict = contentDict.getJSONObject("spuPrice");
                JSONObject spuPriceData = spuPriceDict.getJSONObject("data");
                if (spuPriceData.has("originPrice")) {
                    lines += 2;
                } else {
                    lines += 1;
                }
                if (spuPriceData.has("finalPrice")) {
                    JSONObject finalPrice = spuPriceData.getJSONObject("finalPrice");
                    if (finalPrice.has("priceText")) {
                        lines += 1;
                    }
                }
            } catch (JSONException e) {
                // When spuPrice, its data or finalPrice is not an object, 1 is added on top of
                // anything counted before the failure.
                lines += 1; // 退回到默认
            }
        }
        if (contentDict.has("spu_recommend_reason_list")) {
            lines += 1;
        }

        // 行数更多，或行数相同但名称更长时，更新记录
        if (lines > linesIndex.get("lines")) {
            // linesIndex must already hold lines and nameCount, since the get results are unboxed;
            // processJsonObject seeds them with -1, so the first non-null dict wins even with 0
            // lines. Example: dicts scoring 3, 5 and 5 with names of 4 and 9 characters at the 5s
            // end with index 2.
            linesIndex.put("index", index);
            linesIndex.put("lines", lines);
            linesIndex.put("nameCount", nameCount);
        } else if (lines == linesIndex.get("lines") && nameCount > linesIndex.get("nameCount")) {
            // Equal line counts switch only to a strictly longer name, so on a full tie the
            // earlier index stays.
            linesIndex.put("index", index);
            linesIndex.put("lines", lines);
            linesIndex.put("nameCount", nameCount);
        }
    }

    /**
     * 解析content的每一行，对每个元素根据type按需提取字段，并统计行数后调整门店名与标签的最大行数
     *
     * @param content             content数组
     * @param isGroupK3AB         是否需要调整行数
     * @param shopCategoryNameArr 用于回传shopCategoryName
     */
    public static void processContent(JSONArray content, boolean isGroupK3AB, String[] shopCategoryNameArr) {
        // Walks each row of content, dispatches every item with a non-empty type and a data object
        // by that type, and writes derived $ fields onto the item itself. It keeps the first
        // shopName and dynamicTags items and the last pickUpIcon and platformLevelTags items,
        // counts rows without a name or tag, and calls adjustMaxLines once if both a name and a
        // tag item were found. shopCategoryNameArr[0] receives the last non-empty
        // shopCategoryName.
        try {
            JSONObject nameObj = null;
            JSONObject tagObj = null;
            JSONObject pickUpObj = null;
            JSONObject platformTagsObj = null;
            int displayLineCount = 0;
            // A JSONException thrown directly in this method ends the whole walk: items already
            // handled keep their fields and adjustMaxLines is not called.
            int contentCount = content.length();
            for (int i = 0; i < contentCount; i++) {
                Object rowObj = content.opt(i);
                if (rowObj instanceof JSONArray) {
                    JSONArray row = (JSONArray) rowObj;
                    int rowItemCount = row.length();
                    // These per-row flags feed displayLineCount and are set even when the shopName
                    // or dynamicTags item yields no text.
                    boolean displayName = false;
                    boolean displayTag = false;

                    for (int j = 0; j < rowItemCount; j++) {
                        // Unlike opt, get throws JSONException when there is no value at the
                        // index, which ends the walk through the outer catch.
                        Object itemObj = row.get(j);
                        if (!(itemObj instanceof JSONObject)) {
                            continue;
                        }

                        JSONObject item = (JSONObject) itemObj;
                        String type = item.optString("type", "");
                        if (type.isEmpty()) {
                            continue;
                        }

                        // Items without a data object get no $aggregationType and are not kept for
                        // line adjustment.
                        JSONObject data = item.optJSONObject("data");
                        if (data == null) {
                            continue;
                        }

                        switch (type) {
                            case "dynamicTags": {
                                /** 动卡信息 */
                                // 设置type字段
                                item.put("$aggregationType", "tag");

                                {
                                    // putPromotionTag reads the tag sources from data and writes
                                    // $tag on the item, which adjustMaxLines later looks up on
                                    // tagObj.
                                    putPromotionTag(item, data);
                                }
                                displayTag = true;
                                // Only the first dynamicTags item in the content is used for line
                                // adjustment, though each one gets its own $tag.
                                if (tagObj == null) {
                                    tagObj = item;
                                }
                                break;
                            }
                            case "featureLabel": {
                                /** 提取featureLabel信息 */
                                item.put("$aggregationType", "label");
                                {
                                    putFeatureLabel(item, data);
                                }
                                break;
                            }
                            case "pickUpIcon": {
                                /** 提取自提信息 */
                                {
                                    putPickUpIcon(item, data);
                                }
                                // pickUpIcon items get no $aggregationType; the last one seen is
                                // the one whose presence and data width feed getNameLineCount.
                                pickUpObj = item;
                                break;
                            }
                            case "shippingFreeIcon": {
                                item.put("$aggregationType", "label");
                                {
                                    putShippingFreeIcon(item, data);
                                }
                                break;
                            }
                            case "shopCloseLabel": {
                                item.put("$aggregationType", "label");
                                {
                                    putShopCloseLabel(item, data);
                                }
                                break;
                            }
                            case "platformLevelTags": {
                                /** 平台等级标签 */
                                platformTagsObj = item;
                                break;
                            }
                            case "rcmdLabelLong":
                            case "rcmdLabelShort":
                            case "nearClosingTime": {
                                // 设置type字段
                                item.put("$aggregationType", "tag");

                                {
                                    // These types share the tag priority of dynamicTags but do not
                                    // set displayTag, so their rows count toward displayLineCount.
                                    putPromotionTag(item, data);
                                }
                                break;
                            }
                            case "shopScore": {
                                {
                                    // Score and delivery fee items receive only their $ fields,
                                    // without $aggregationType.
                                    putShopScore(item, data);
                                }
                                break;
                            }
                            case "deliveryFee": {
                                {
                                    putDeliveryFee(item, data);
                                }
                                break;
                            }
                            case "avgCostPrice": {
                                item.put("$aggregationType", "contentText");
                                try {
                                    // A non-object avgCostPrice writes nothing, while a present
                                    // displayText is copied even when empty.
                                    if (data.has("avgCostPrice")) {
                                        Object avgCostPriceObj = data.get("avgCostPrice");
                                        if (avgCostPriceObj instanceof JSONObject) {
                                            JSONObject avgCostPrice = (JSONObject) avgCostPriceObj;
                                            if (avgCostPrice.has("displayText")) {
                                                item.put("$displayText", avgCostPrice.optString("displayText", ""));
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    // Ignore
                                }
                                break;
                            }
                            case "minCostPrice": {
                                item.put("$aggregationType", "contentText");
                                try {
                                    if (data.has("minCostPrice")) {
                                        Object minCostPriceObj = data.get("minCostPrice");
                                        if (minCostPriceObj instanceof JSONObject) {
                                            JSONObject minCostPrice = (JSONObject) minCostPriceObj;
                                            if (minCostPrice.has("displayText")) {
                                                item.put("$displayText", minCostPrice.optString("displayText", ""));
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    // Ignore
                                }
                                break;
                            }
                            case "brandName": {
                                item.put("$aggregationType", "contentText");
                                try {
                                    if (data.has("brandName")) {
                                        // brandName is copied whenever the key exists, including
                                        // as an empty string.
                                        item.put("$displayText", data.optString("brandName", ""));
                                    }
                                } catch (JSONException e) {
                                    // Ignore
                                }
                                break;
                            }
                            case "shopName": {
                                /** 门店名信息 */
                                // 处理shopName字段：
                                // 将name对应的值存储到displayText字段
                                // 将line对应的值存储到maxLine字段
                                try {
                                    // An empty name adds no $displayText but still marks the row
                                    // as a name row and can become nameObj.
                                    String nameStr = data.optString("name", "");
                                    if (!nameStr.isEmpty()) {
                                        item.put("$displayText", nameStr);
                                    }

                                    // line defaults to 1; negative values store nothing and 0 is
                                    // kept. For the first shopName item, adjustMaxLines later
                                    // overwrites this when isGroupK3AB is set and a tag item
                                    // exists.
                                    int line = data.optInt("line", 1); // 默认值为1
                                    if (line >= 0) {
                                        item.put("$maxLine", line);
                                    }
                                } catch (JSONException e) {
                                    // Ignore
                                }
                                // Only the first shopName item takes part in line adjustment.
                                if (nameObj == null) {
                                    nameObj = item;
                                }
                                displayName = true;
                                break;
                            }
                            case "outOfRangeInfo":
                            case "shopAbnormalLabel":
                            case "pickupPricePromotionTag":
                            case "shopBusyLabel": {
                                /** 提取自定义tag */
                                item.put("$aggregationType", "tag");
                                try {
                                    // These types take their tag from data.dynamicTags directly,
                                    // without the priority lookup in putPromotionTag.
                                    JSONObject dynamicTags = data.optJSONObject("dynamicTags");
                                    if (dynamicTags != null) {
                                        item.put("$tag", dynamicTags);
                                    }
                                } catch (JSONException e) {
                                    // Ignore
                                }
                                break;
                            }
                            case "shopCategory": {
                                item.put("$aggregationType", "contentText");
                                // 处理shopCategory字段：将shopCategoryName的值存储到displayText字段
                                try {
                                    String shopCategoryName = data.optString("shopCategoryName", "");
                                    if (!shopCategoryName.isEmpty()) {
                                        item.put("$displayText", shopCategoryName);
                                        // Each non-empty category overwrites the array slot, so
                                        // the last one in content reaches processJsonObject.
                                        shopCategoryNameArr[0] = shopCategoryName;
                                    }
                                } catch (JSONException e) {
                                    // Ignore
                                }
                                break;
                            }
                            case "distance": {
                                item.put("$aggregationType", "contentText");
                                // 处理distance字段：
                                // 将distance对象中的desc值存储到displayText字段
                                // 将distanceIconUrl的值存储到displayIconUrl字段
                                try {
                                    // The icon URL is read from data, not from the distance
                                    // object, and is written only when distance itself exists.
                                    JSONObject distance = data.optJSONObject("distance");
                                    if (distance != null) {
                                        String desc = distance.optString("desc", "");
                                        if (!desc.isEmpty()) {
                                            item.put("$displayText", desc);
                                        }

                                        String distanceIconUrl = data.optString("distanceIconUrl", "");
                                        if (!distanceIconUrl.isEmpty()) {
                                            item.put("$displayIconUrl", distanceIconUrl);
                                        }
                                    }
                                } catch (JSONException e) {
                                    // Ignore
                                }
                                break;
                            }
                            case "shopSaleInfo": {
                                // 处理shopSaleInfo字段：将shopSaleInfo.displayText的值存储到displayText字段
                                item.put("$aggregationType", "contentText");
                                try {
                                    JSONObject shopSaleInfo = data.optJSONObject("shopSaleInfo");
                                    if (shopSaleInfo != null) {
                                        String displayText = shopSaleInfo.optString("displayText", "");
                                        if (!displayText.isEmpty()) {
                                            item.put("$displayText", displayText);
                                        }
                                    }
                                } catch (JSONException e) {
                                    // Ignore
                                }
                                break;
                            }
                            case "newShopLabel": {
                                item.put("$aggregationType", "contentText");
                                // 处理newShopLabel字段：
                                // 将text的值存储到displayText字段
                                // 将icon的值存储到displayIconUrl字段
                                try {
                                    // newShopLabel, like foodPrepareTime, checks with has, so an
                                    // empty text or icon is still written.
                                    if (data.has("text")) {
                                        item.put("$displayText", data.optString("text", ""));
                                    }
                                    if (data.has("icon")) {
                                        item.put("$displayIconUrl", data.optString("icon", ""));
                                    }
                                } catch (JSONException e) {
                                    // Ignore
                                }
                                break;
                            }
                            case "deliveryTime": {
                                item.put("$aggregationType", "contentText");
                                // 处理deliveryTime字段：
                                // 将deliveryTimeDesc的值存储到displayText字段
                                // 将deliveryTimeIconUrl的值存储到displayIconUrl字段
                                try {
                                    String deliveryTimeDesc = data.optString("deliveryTimeDesc", "");
                                    if (!deliveryTimeDesc.isEmpty()) {
                                        item.put("$displayText", deliveryTimeDesc);
                                    }

                                    String deliveryTimeIconUrl = data.optString("deliveryTimeIconUrl", "");
                                    if (!deliveryTimeIconUrl.isEmpty()) {
                                        item.put("$displayIconUrl", deliveryTimeIconUrl);
                                    }
                                } catch (JSONException e) {
                                    // Ignore
                                }
                                break;
                            }
                            case "shopAvgSpend": {
                                item.put("$aggregationType", "contentText");
                                // 处理shopAvgSpend字段：将shopAvgSpend的值存储到displayText字段
                                try {
                                    String shopAvgSpend = data.optString("shopAvgSpend", "");
                                    if (!shopAvgSpend.isEmpty()) {
                                        item.put("$displayText", shopAvgSpend);
                                    }
                                } catch (JSONException e) {
                                    // Ignore
                                }
                                break;
                            }
                            case "foodPrepareTime": {
                                item.put("$aggregationType", "contentText");
                                // 处理foodPrepareTime字段：
                                // 将diningReadyTimeDesc的值存储到displayText字段
                                // 将diningReadyTimeIconUrl的值存储到displayIconUrl字段
                                try {
                                    if (data.has("diningReadyTimeDesc")) {
                                        item.put("$displayText", data.optString("diningReadyTimeDesc", ""));
                                    }
                                    if (data.has("diningReadyTimeIconUrl")) {
                                        item.put("$displayIconUrl", data.optString("diningReadyTimeIconUrl", ""));
                                    }
                                } catch (JSONException e) {
                                    // Ignore
                                }
                                break;
                            }
                        }
                    }

                    // 不含门店名和标签的行计入其余显示行数
                    if ((!displayName) && (!displayTag)) {
                        // Rows without a shopName or dynamicTags item add one to the other-rows
                        // count; non-array rows are never counted. Example: rows [shopName],
                        // [dynamicTags], [distance], [deliveryFee] give 2.
                        displayLineCount += 1;
                    }
                }
            }

            // Without both a name and a tag item no line limits are written, whatever the
            // experiment group.
            if (nameObj != null && tagObj != null) {
                adjustMaxLines(
                        nameObj,
                        tagObj,
                        pickUpObj,
                        platformTagsObj,
                        displayLineCount,
                        isGroupK3AB
                );
            }
        } catch (JSONException e) {
            // Ignore
        }
    }

    /**
     * 提取广告信息
     *
     * @param cardContent 卡片内容
     * @param cardObj     卡片对象
     */
    public static void putAdInfo(JSONObject cardContent, JSONObject cardObj) {
        // Builds $ad on cardObj only when adInfo.hitAd is 1; otherwise cardObj is left as it was.
        try {
            // 处理adInfo字段：如果hitAd为1，将adInfo的adType存储到ad对象的adType字段，adChargeInfo存储到ad对象的adChargeInfo字段
            JSONObject adInfo = cardContent.optJSONObject("adInfo");
            if (adInfo == null) {
                return;
            }

            int hitAd = adInfo.optInt("hitAd", 0);
            if (hitAd != 1) {
                return;
            }

            // 解析adShopInfo字符串为JSON对象
            String adShopInfoStr = adInfo.optString("adShopInfo", "{}");
            JSONObject adShopInfo;
            try {
                // adShopInfo arrives as a JSON string inside adInfo; text that fails to parse
                // becomes an empty object, so chargeInfo comes out empty while $ad is still
                // written.
                adShopInfo = new JSONObject(adShopInfoStr);
            } catch (JSONException e) {
                adShopInfo = new JSONObject();
            }

            String adChargeInfo = adShopInfo.optString("chargeInfo", "");
            JSONObject adChargeInfoObj = new JSONObject();

            if (adChargeInfo != null && !adChargeInfo.isEmpty()) {
                // 解析chargeInfo字符串，格式为: "k1=v1&k2=v2"
                String[] pairs = adChargeInfo.split("&");
                for (String pair : pairs) {
                    int eqIndex = pair.indexOf("=");
                    // eqIndex > 0 rules out an empty key and eqIndex < length - 1 an empty value;
                    // splitting at the first = keeps later ones in the value. Example:
                    // a=1&b=&=c&d=x=y gives {a:"1", d:"x=y"}, and a repeated key keeps its last
                    // value.
                    if (eqIndex > 0 && eqIndex < pair.length() - 1) {
                        String k = pair.substring(0, eqIndex);
                        String v = pair.substring(eqIndex + 1);
                        if (k != null && !k.isEmpty() && v != null && !v.isEmpty()) {
                            adChargeInfoObj.put(k, v);
                        }
                    }
                }
            }

            JSONObject adObj = new JSONObject();
            // adType defaults to 0 when absent.
            adObj.put("adType", adInfo.optInt("adType", 0));
            adObj.put("adChargeInfo", adChargeInfoObj);
            cardObj.put("$ad", adObj);

        } catch (JSONException e) {
            // Ignore
        }
    }

    /**
     * spu数据解析
     */
    public static void putSpuField(String type, JSONObject data) {
        // Adds $ fields to one content element, where data is the element and value its nested
        // data object, depending on its type; unknown types and elements without a data object are
        // left unchanged.
        JSONObject value = data.optJSONObject("data");
        if (value == null) {
            return;
        }

        try {
            switch (type) {
                case "spuName": {
                    // 处理spuName字段：将data.name的值存储到displayText字段
                    {
                        if (value.has("name")) {
                            String name = value.optString("name", "");
                            // Written even when the name is empty, as long as the key exists.
                            data.put("$displayText", name);
                        }
                    }
                    break;
                }
                case "spuDBLRowName": {
                    // 处理spuDBLRowName字段：将data.name的值存储到displayText字段
                    {
                        if (value.has("name")) {
                            String name = value.optString("name", "");
                            data.put("$displayText", name);
                        }
                    }
                    break;
                }
                case "spuPrice": {
                    // 处理spuPrice字段：将originPrice、finalPrice等字段提取到外部
                    {
                        if (value.has("originPrice")) {
                            Object originPriceObj = value.get("originPrice");
                            if (originPriceObj instanceof JSONObject) {
                                JSONObject originPrice = (JSONObject) originPriceObj;
                                if (originPrice.has("displayText"))
                                    data.put("$originPriceDisplayText", originPrice.optString("displayText", ""));
                                if (originPrice.has("displayAmount"))
                                    data.put("$originPriceDisplayAmount", originPrice.optString("displayAmount", ""));
                                if (originPrice.has("amount"))
                                    data.put("$originPriceAmount", originPrice.optInt("amount", 0));
                                // showCurrency is written whenever originPrice is an object,
                                // defaulting to true.
                                data.put("$originPriceShowCurrency", originPrice.optBoolean("showCurrency", true));
                            }
                        }
                        if (value.has("finalPrice")) {
                            Object finalPriceObj = value.get("finalPrice");
                            if (finalPriceObj instanceof JSONObject) {
                                JSONObject finalPrice = (JSONObject) finalPriceObj;
                                if (finalPrice.has("displayText"))
                                    data.put("$finalPriceDisplayText", finalPrice.optString("displayText", ""));
                                if (finalPrice.has("displayAmount"))
                                    data.put("$finalPriceDisplayAmount", finalPrice.optString("displayAmount", ""));
                                if (finalPrice.has("amount"))
                                    data.put("$finalPriceAmount", finalPrice.optInt("amount", 0));
                                // Same default of true for finalPrice; priceText is the field that
                                // updateLinesIndex counts as an extra line.
                                data.put("$finalPriceShowCurrency", finalPrice.optBoolean("showCurrency", true));
                                if (finalPrice.has("priceText"))
                                    data.put("$finalPricePriceText", finalPrice.optString("priceText", ""));
                            }
                        }
                        // finalPriceTextColor sits on the data object itself, not inside
                        // finalPrice.
                        if (value.has("finalPriceTextColor"))
                            data.put("$finalPriceTextColor", value.optString("finalPriceTextColor", ""));
                    }
                    break;
                }
                case "spu_recommend_reason_list": {
                    // 处理spu_recommend_reason_list字段：取recommendDataList的第一个元素，保存其icon与showText
                    {
                        // Only the first entry of recommendDataList is used.
                        JSONArray recommendDataList = value.optJSONArray("recommendDataList");
                        if (recommendDataList != null) {
                            int len = recommendDataList.length();
                            if (len > 0) {
                                JSONObject firstItem = recommendDataList.optJSONObject(0);
                                if (firstItem != null) {
                                    // 检查icon是否不为null
                                    if (firstItem.has("icon")) {
                                        // A present icon that is JSON null or empty becomes
                                        // JSONObject.NULL in $displayIcon, so the key exists with
                                        // a null value; an absent icon key leaves $displayIcon
                                        // unset.
                                        Object iconObj = firstItem.opt("icon");
                                        if (iconObj != null && iconObj != JSONObject.NULL) {
                                            String icon = firstItem.optString("icon", "");
                                            if (!icon.isEmpty()) {
                                                data.put("$displayIcon", icon);
                                            } else {
                                                data.put("$displayIcon", JSONObject.NULL);
                                            }
                                        } else {
                                            data.put("$displayIcon", JSONObject.NULL);
                                        }
                                    }
                                    // showText is handled apart from icon and is written even when
                                    // the icon key is absent.
                                    String showText = firstItem.optString("showText", "");
                                    if (!showText.isEmpty()) {
                                        data.put("$displayText", showText);
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
            }
        } catch (JSONException e) {
            // Ignore
        }
    }

    @Override
    public final String getTemplateName() {
        // Returns a fixed template name.
        return "kflexbox_sailor_c_search_shop_card";
    }

    @NonNull
    @Override
    public final JSONObject processJsonObject(@NonNull JSONObject originObj) {
        // Works on originObj in place and returns it, running in order: flatten json_data, parse
        // $content, then scan $subCards, since the later steps read $ keys that flattening may
        // create. A JSONException stops the remaining steps, but the object is still returned.
        try {
            // 在"json_data"对象下查找"showIndex"字段，并将其字段添加到当前对象
            int showIndex = -1;
            JSONObject jsonData = originObj.optJSONObject("json_data");
            if (jsonData != null) {
                // showIndex
                {
                    // -1 marks an unknown position and turns image preloading off.
                    showIndex = jsonData.optInt("showIndex", -1);
                }

                // Runs before flattening, so the $ad it writes is kept even if json_data has an ad
                // or $ad key, because existing keys are not overwritten.
                putAdInfo(jsonData, originObj);

                // 将json_data对象中的字段填充到卡片对象中
                {
                    if (!jsonData.has("cardType")) {
                        // Added to json_data before its names are read, so $cardType is copied
                        // over unless originObj already has it.
                        jsonData.put("cardType", FeedCardType.SearchShopCard.cardName);
                    }
                    JSONArray keys = jsonData.names();
                    if (keys != null) {
                        for (int k = 0, keyCount = keys.length(); k < keyCount; k++) {
                            String key = keys.optString(k, null);
                            if (key == null) {
                                continue;
                            }

                            // 写入到带 $ 前缀的字段
                            String dstKey = key.startsWith("$") ? key : "$" + key;
                            // Keys already starting with $ keep their name and others get a $
                            // prefix; keys already on originObj win, so json_data never overwrites
                            // them.
                            if (originObj.has(dstKey)) {
                                continue;
                            }

                            Object value = jsonData.opt(key);
                            // opt gives null only when nothing is stored; JSON null values are
                            // still copied.
                            if (value != null) {
                                originObj.put(dstKey, value);
                            }
                        }
                    }
                }

                // 删除json_data对象
                originObj.remove("json_data");

                // 头图预加载
                if (SearchMonitorUtils.isSearchExpCOrD() && showIndex != -1 && showIndex < 3) { // 只取前3个模板进行预加载
                    // Preloads the shop image at 82 by 82 only in the search experiment and for a
                    // showIndex below 3 other than -1; jsonData is still readable here after its
                    // removal from originObj.
                    ImagePreloader.preloadImage(82, 82, jsonData.optString("shopMainPicUrl", ""));
                }
            }

            // One-slot array used as an out-parameter so processContent can hand back the shop
            // category name.
            String[] shopCategoryNameArr = new String[1];
            // 综合解析content字段
            {
                // 根据实验分组判断是否调整行数
                JSONArray content = originObj.optJSONArray("$content");
                if (content != null) {
                    // The activity_labels_tworows value, or an empty string when the map is
                    // missing, decides through K3HomeUtils.isGroupAOrB whether line limits are
                    // balanced.
                    JSONObject sceneKeyExpKeyMap = originObj.optJSONObject("$sceneKeyExpKeyMap");
                    String labelsTworowsExpValue = sceneKeyExpKeyMap != null ?
                            sceneKeyExpKeyMap.optString("activity_labels_tworows", "") : "";
                    processContent(content, K3HomeUtils.isGroupAOrB(labelsTworowsExpValue), shopCategoryNameArr);
                }
            }
            if (shopCategoryNameArr[0] != null && !shopCategoryNameArr[0].isEmpty()) {
                // 将从content中提取的shopCategoryName回写到卡片显示内容中
                originObj.put("$shopCategoryName", shopCategoryNameArr[0]);
            }

            // Stays 0 when there is no $subCards array; with sub-cards it becomes the best index
            // from updateLinesIndex, or -1 if none produced a content dict.
            int cardIndexWithMaxLines = 0;
            // 寻找行数最大时子卡的下标
            {
                JSONArray subCards = originObj.optJSONArray("$subCards");
                if (subCards != null) {
                    int subCardsCount = subCards.length();

                    // 行数最大的下标
                    HashMap<String, Integer> maxLinesIndex = new HashMap<>();
                    // Seeding with -1 lets any counted sub-card, even one with 0 lines, beat the
                    // starting value.
                    maxLinesIndex.put("index", -1);
                    maxLinesIndex.put("lines", -1);
                    maxLinesIndex.put("nameCount", -1);

                    // 遍历subCardArray以统计各种数据源的内容（按需处理）
                    for (int i = 0; i < subCardsCount; i++) {
                        Object subCardObj = subCards.opt(i);
                        if (!(subCardObj instanceof JSONObject)) {
                            continue;
                        }

                        // 将 contents 数组转换为 contentDict 字典
                        JSONObject subCard = (JSONObject) subCardObj;
                        JSONArray subCardContent = subCard.optJSONArray("content");
                        if (subCardContent != null) {
                            // i also advances over non-object entries, so the stored index matches
                            // the position in $subCards.
                            JSONObject subCardContentDict = buildContentDict(subCardContent);
                            updateLinesIndex(i, subCardContentDict, maxLinesIndex);
                            // 将 contentDict 作为 contentDict 字段添加到子卡中
                            if (subCardContentDict != null) {
                                // The dict is added next to the sub-card's original content, not
                                // in place of it.
                                subCard.put("contentDict", subCardContentDict);
                            }
                        }

                        // 商品图预加载
                        if (SearchMonitorUtils.isSearchExpCOrD() && showIndex != -1 && showIndex < 3 && i < 4) {  // 只取前3个模板、前4商品图进行预加载
                            // Only the first picture of each of the first four sub-card positions
                            // is preloaded, at 111 by 111, under the same experiment and showIndex
                            // conditions as the shop image.
                            JSONArray pictures = subCard.optJSONArray("pictures");
                            if (pictures != null) {
                                JSONObject firstPicture = pictures.optJSONObject(0);
                                if (firstPicture != null) {
                                    ImagePreloader.preloadImage(111, 111, firstPicture.optString("url", ""));
                                }
                            }
                        }
                    }

                    cardIndexWithMaxLines = maxLinesIndex.get("index");
                }
            }
            // Written after the scan; without sub-cards the template receives 0.
            originObj.put("$cardIndexWithMaxLines", cardIndexWithMaxLines);
            // $isDynamicHeightEnable takes the value of
            // SearchMonitorUtils.isShopCardDynamicHeightExpB().
            originObj.put("$isDynamicHeightEnable", SearchMonitorUtils.isShopCardDynamicHeightExpB());
        } catch (JSONException e) {
            // Ignore
        }
        return originObj;
    }

    @NonNull
    @Override
    public final JsonElement processJson(@NonNull JsonElement originalJson) {
        // The Gson path sets cardType unconditionally, replacing any existing value, unlike
        // processJsonObject, which only fills it in when absent; non-object input is returned
        // unchanged.
        if (originalJson instanceof JsonObject) {
            ((JsonObject) originalJson).addProperty("cardType", FeedCardType.SearchShopCard.cardName);
        }
        return originalJson;
    }
}
