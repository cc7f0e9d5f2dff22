/*
 * Derives layout values for feed shop cards and their sub cards, writing them as "$"-prefixed keys
 * into the card's Gson JsonObject. processShopCardLayout is the entry point: it computes picture
 * size, rest background, top content, bottom label height and ad info, then runs buildCardContent
 * once for the card and once per sub card. buildCardContent rewrites the card's content rows into
 * "$modifiedContent" and reports per-card flags through LayoutCallback. calcContentWidth reads the
 * "$picture…" keys that processShopCardLayout writes, so it gives the intended width only after
 * that step. adjustPriceTextSizes and loadSampleRateFromHorn stand apart and pick price font sizes
 * and the reporting sample rate.
 */
package com.sankuai.sailor.flash.utils;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;

import com.dianping.nvnetwork.BooleanConfigBinder;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.facebook.react.o;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.dynamiclayout.utils.log.JsonPairs;
import com.sankuai.sailor.base.utils.GsonUtil;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.flash.dynamic.custom.function.KeetaUtils;
import com.sankuai.sailor.homepage.k3.net.HomePageHornSwitches;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;
import com.sankuai.sailor.homepage.k3.utils.K3HomeUtils;
import com.sankuai.sailor.homepage.utils.ScaleManager;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.client.I18nClient;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

import org.json.JSONObject;

/**
 * ShopCard 布局计算工具类
 * 封装店铺卡片的布局计算和组装逻辑
 */
public final class ShopCardLayoutUtils {

    /**
     * Per-mille sample rate for picture-ratio reports: processShopCardLayout reports when a random
     * value mod 1000 is below it, so 500 samples about half of common shop cards, and zero or a
     * negative value turns reporting off; loadSampleRateFromHorn overwrites it.
     */
    public static int pictureRatioSampleRate = 500;

    /**
     * Item types that buildCardContent sends through FlashCardStyles.buildItem and turns into
     * "Text" components; an item whose type is not listed keeps its original JSON in the first
     * pass.
     */
    public static final HashSet<String> cardItemTypes = new HashSet<>(Arrays.asList(
            "spuFinalPrice", "shopName", "subCardTitle", "shopScore",
            "distance", "minCostPrice", "shopAvgSpend",
            "shopCategory", "shopSaleInfo",
            "deliveryTime",
            "deliveryFee", "pickUp", "brandName",
            "shopLabel", "spuName", "spuPrice",
            "foodPrepareTime", "shippingFreeIcon",
            "spuDesc", "outOfRangeInfo", "alienSpuFinalPrice",
            "spuDrawlinePrice", "shopLogo", "spuDBLRowName",
            "productDeliveryFee", "featureLabel", "pickUpIcon",
            "newShopLabel"
    ));

    /**
     * Item types that the tag pass of buildCardContent turns into "Tag" components, in addition to
     * any item whose data has a "dynamicTags" key.
     */
    public static final HashSet<String> tagItemTypes = new HashSet<>(Arrays.asList(
            "dynamicTags", "nearClosingTime", "spuDynamicTags",
            "spuRecommendReason", "rcmdLabelLong", "rcmdLabelShort",
            "pickupPricePromotionTag", "shopAbnormalLabel"
    ));

    /**
     * Flags that buildCardContent hands to LayoutCallback once per card it builds; the int fields
     * hold 1 or 0.
     */
    public static final class LayoutParams {
        public final boolean isSubCard;
        /**
         * 1 when the card has no usable picture URL, computed differently for main cards and sub
         * cards.
         */
        public final int picMissing;
        /**
         * Inverted relative to its name: buildCardContent passes 0 when a non-empty shop name was
         * found in the content and 1 when none was.
         */
        public final int hasShopName;
        /**
         * Always 0 for sub cards; for main cards 1 only when neither the card nor its first
         * picture gives a non-empty scheme.
         */
        public final int schemeMissing;

        public LayoutParams(boolean isSubCard, int picMissing, int hasShopName, int schemeMissing) {
            this.isSubCard = isSubCard;
            this.picMissing = picMissing;
            this.hasShopName = hasShopName;
            this.schemeMissing = schemeMissing;
        }
    }

    /**
     * Called from inside buildCardContent before "$titleMaxLine", the "$maxHeight" adjustment and
     * "$modifiedContent" are written, so an implementation that reads cardTemplateData during the
     * call does not yet see those keys from the current build.
     */
    public interface LayoutCallback {
        void onLayoutComputed(JsonObject cardTemplateData, LayoutParams layoutParams);
    }

    /**
     * Returns {tallest tag height, number of tags with a border color}; the height never drops
     * below 20, and each bordered tag adds 1 to the second value.
     */
    public static float[] measureTagRows(JsonArray tags) {
        // A null array gives the same result as an empty one: {20, 0}.
        if (tags == null) return new float[]{20f, 0f};
        float maxH = 20f;
        float borderPad = 0f;
        // Each element must be a JSON object, because getAsJsonObject throws on anything else.
        for (int i = 0; i < tags.size(); i++) {
            JsonObject tag = tags.get(i).getAsJsonObject();
            if (tag.has("height")) {
                float h = o.c(tag, "height", 0f);
                if (h > maxH) maxH = h;
            }
            if (tag.has("borderColor")) borderPad += 1f;
        }
        return new float[]{maxH, borderPad};
    }

    /**
     * Multiplies dp by the display density and rounds to the nearest pixel, for example 10 dp at
     * density 2.75 is 27.5 and becomes 28.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * SecurityHelper.getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Writes imageWidth, imageHeight, content_padding_left and content_padding_top into cardData
     * as a side effect, then returns the value of c1.e for the context minus the pixel size of
     * image width + 18 + left padding; each call repeats these writes.
     */
    public static float calcContentWidth(JsonObject cardData, boolean uiScaleEnabled) {
        float imageWidth = o.c(cardData, "$pictureLayoutWidth", 111f);
        float imageMargin = o.c(cardData, "$pictureLayoutMargin", 8f);
        // Without scaling the height and margin are cut to ints and the sum is truncated before
        // conversion, for example width 104 and margin 10 become dpToPx(132).
        if (!uiScaleEnabled) {
            int imagePart = (int) o.c(cardData, "$picturePartHeight", 111f);
            int margin = (int) imageMargin;
            cardData.addProperty("imageWidth", imageWidth);
            cardData.addProperty("imageHeight", imagePart);
            cardData.addProperty("content_padding_left", margin);
            cardData.addProperty("content_padding_top", 0);
            return c1.e(SecurityHelper.getContext())
                    - dpToPx((int) (imageWidth + 18f + margin));
        }
        float imageHeight = o.c(cardData, "$picturePartHeight", 111f);
        cardData.addProperty("imageWidth", imageWidth);
        cardData.addProperty("imageHeight", imageHeight);

        float contentPaddingLeft = imageMargin;
        cardData.addProperty("content_padding_left", contentPaddingLeft);
        cardData.addProperty("content_padding_top", 0);
        // 金牌菜品卡按缩放后的图片宽度计算
        if (TextUtils.equals(o.k(cardData, "cardType", ""),
                FeedCardType.FeedsDishesGoldenShopCard.cardName)) {
            // Golden dish cards reserve a scaled 60 in place of the image width and use a left
            // padding of 10, but only for the returned width; the imageWidth and
            // content_padding_left already written keep the unreplaced values, and a non-positive
            // scaled result leaves both untouched.
            float horizontalReserve = ScaleManager.scaleByDefaultFactor(60f);
            if (isValidPositive(horizontalReserve)) {
                contentPaddingLeft = 10f;
                imageWidth = horizontalReserve;
            }
        }
        // With scaling on the sum is not truncated, so fractional image widths reach dpToPx
        // unchanged.
        return c1.e(SecurityHelper.getContext()) - dpToPx(imageWidth + 18f + contentPaddingLeft);
    }

    /**
     * True only for a JSON object whose "$pageScene" is exactly "homepage"; null, arrays and
     * primitives give false.
     */
    public static boolean isHomepageScene(JsonElement cardElement) {
        return cardElement != null && cardElement.isJsonObject()
                && TextUtils.equals("homepage", o.k(cardElement.getAsJsonObject(), "$pageScene", ""));
    }

    /**
     * Scaling needs both the homepage scene and HomePageHornSwitches.isHomePageGridAbStrategyH;
     * sub cards pass the first test only because processShopCardLayout copies the parent's
     * "$pageScene" into them.
     */
    public static boolean isUiScaleEnabled(JsonElement cardElement) {
        return isHomepageScene(cardElement) && HomePageHornSwitches.isHomePageGridAbStrategyH();
    }

    /**
     * Rejects NaN, both infinities, zero and negatives.
     */
    public static boolean isValidPositive(float value) {
        return !Float.isNaN(value) && !Float.isInfinite(value) && value > 0f;
    }

    /**
     * Maps empty, unparseable, NaN, infinite or non-positive text to 0: "12.5" gives 12.5, while
     * "-3", "NaN" and "abc" all give 0, the last through the caught NumberFormatException.
     */
    public static float parsePositiveFloat(String value) {
        if (TextUtils.isEmpty(value)) return 0f;
        try {
            float parsed = Float.parseFloat(value);
            return isValidPositive(parsed) ? parsed : 0f;
        } catch (RuntimeException ignored) {
            return 0f;
        }
    }

    /**
     * 构建卡片内容
     */
    public static void buildCardContent(JsonObject cardTemplateData, boolean isSubCard, LayoutCallback callback) {
        // Runs in order: a first pass assembles known item types and collects shop-name and pickup
        // facts, the callback fires, a second pass adds "$specStyle" to every item, a third pass
        // converts tag items, and then the title and tag line limits are chosen and written.
        String cardType = o.k(cardTemplateData, "cardType", "");
        boolean uiScaleEnabled = isUiScaleEnabled(cardTemplateData);

        // This value is used only to decide group A or B for common shop cards.
        String sceneKeyExpKeyMap = o.k(o.g(cardTemplateData, "sceneKeyExpKeyMap"), "activity_labels_tworows", "");
        JsonArray contentArray = o.e(cardTemplateData, "content");
        // Missing content is treated as empty: every loop is skipped, the callback still fires and
        // an empty "$modifiedContent" is written.
        if (contentArray == null) contentArray = new JsonArray();

        // The deep copy keeps the input "content" array unchanged; each row of the copy is
        // replaced by index after it is processed.
        JsonArray modifiedContentArray = contentArray.deepCopy();
        JsonArray attContentsNeedCalculateWidth = new JsonArray();

        // Title line count used when the card is not in group A or B; each shopName item
        // encountered updates it.
        int maxLineNum = 1;
        boolean isGroupAOrB = false;
        if (TextUtils.equals(cardType, FeedCardType.FeedsCommonShopCard.cardName)) {
            isGroupAOrB = K3HomeUtils.isGroupAOrB(sceneKeyExpKeyMap);
        }

        boolean containsDynamicTags = false;
        // -1 means no dedicated dynamic-tags row has been found yet; it is resolved after the
        // first pass.
        int containsDynamicTagsInLine = -1;
        boolean hasShopNameInContent = false;
        int lastLineIndex = 0;
        boolean hasSubCardTitle = false;
        // Width reserved beside the shop name for a leading pickup icon and a trailing platform
        // level tag; it is in pixels when scaling is on and in unconverted units otherwise.
        float hasPickUpIconAndPlatformLevelTags = 0;

        // Phase 1: 解析原始数据
        for (int j = 0; j < contentArray.size(); j++) {
            // Each content row must be a JSON array, or getAsJsonArray throws.
            JsonArray lineArray = contentArray.get(j).getAsJsonArray();
            // Row copy that receives the assembled items; items that are not assembled stay as
            // their original JSON.
            JsonArray originalLineArray = lineArray != null ? lineArray.deepCopy() : new JsonArray();
            for (int i = 0; i < lineArray.size(); i++) {
                JsonObject cardJson = lineArray.get(i).getAsJsonObject();
                String itemKey = o.k(cardJson, "type", "");
                JsonObject valueJson = o.g(cardJson, "data");
                if (cardJson == null || itemKey == null || itemKey.isEmpty() || valueJson == null) continue;

                JsonObject modifiedCardJson = cardJson.deepCopy();
                // lastLineIndex stays 0 until a valid item in a later row finishes processing, so
                // this matches a subCardTitle in the first row, or one met before any valid item
                // of a later row has been handled.
                if ("subCardTitle".equals(itemKey) && lastLineIndex == 0) {
                    hasSubCardTitle = true;
                } else if ("dynamicTags".equals(itemKey)) {
                    // A row counts as the dynamic-tags row only when it is not the first row and
                    // holds that single item; a later such row overwrites an earlier one.
                    if (j != 0 && lineArray.size() == 1) {
                        containsDynamicTagsInLine = j;
                    }
                    JsonObject promotionTags = o.g(valueJson, "promotionTags");
                    JsonObject discountTag = o.g(promotionTags, "discountTag");
                    containsDynamicTags = true;
                } else if ("shopName".equals(itemKey)) {
                    String shopName = o.k(valueJson, "name", "");
                    if (!shopName.isEmpty()) hasShopNameInContent = true;
                } else if ("supName".equals(itemKey)) {
                    o.k(valueJson, "name", "").isEmpty();
                }

                // Each item carries the card's cardType so that FlashCardStyles.buildItem receives
                // it in the state below.
                modifiedCardJson.addProperty("cardType", o.k(cardTemplateData, "cardType", ""));

                // 内联组装 UI item
                boolean assembled = false;
                String assembledKey = o.k(modifiedCardJson, "type", null);
                String curCardType = o.k(modifiedCardJson, "cardType", "");
                JsonObject curData = o.g(modifiedCardJson, "data");
                // Assembly needs a listed type and a non-null data object; other items skip to the
                // shop-name and row bookkeeping.
                if (assembledKey != null && curData != null && cardItemTypes.contains(assembledKey)) {
                    JsonObject spuFinalStyle = null;
                    // Sub card final prices get an explicit style: font size 14 with
                    // KeeTa-SemiBold at weight 600 when isHomePageGridAbStrategyE is on, otherwise
                    // size 12 only.
                    if (isSubCard && "spuFinalPrice".equals(assembledKey)) {
                        // 单品卡价格：按开关使用更大字号与 SemiBold 字体
                        spuFinalStyle = new JsonObject();
                        JsonObject customProperty = new JsonObject();
                        boolean useSemiBoldBold = HomePageHornSwitches.isHomePageGridAbStrategyE();
                        customProperty.addProperty("fontSize", useSemiBoldBold ? 14 : 12);
                        if (useSemiBoldBold) {
                            customProperty.addProperty("fontFamily", "KeeTa-SemiBold");
                            customProperty.addProperty("fontWeight", 600);
                        }
                        spuFinalStyle.add("customProperty", customProperty);
                    }
                    // The state passed to FlashCardStyles.buildItem holds itemKey, cardType,
                    // uiScaleEnabled, data and style (an empty object when none was built); its
                    // attContents, icon, textStyle and imageStyle are copied back under "$" keys
                    // only when present.
                    JsonObject stateJson = JsonPairs.buildPair("itemKey", assembledKey, "cardType", curCardType);
                    stateJson.addProperty("uiScaleEnabled", uiScaleEnabled);
                    stateJson.add("data", curData);
                    stateJson.add("style", spuFinalStyle != null ? spuFinalStyle : new JsonObject());
                    JsonObject assembledResult = FlashCardStyles.buildItem(stateJson);
                    // "$comp" is set to "Text" for every assembled item, even when buildItem
                    // returns none of the optional fields.
                    modifiedCardJson.addProperty("$comp", "Text");
                    if (assembledResult.has("attContents")) {
                        modifiedCardJson.add("$attContents", o.e(assembledResult, "attContents"));
                    }
                    if (assembledResult.has("icon")) {
                        modifiedCardJson.addProperty("$icon", assembledResult.get("icon").getAsString());
                    }
                    JsonObject assembledStyle = o.g(assembledResult, "style");
                    if (assembledStyle != null) {
                        if (assembledStyle.has("textStyle")) {
                            modifiedCardJson.add("$textStyle", o.g(assembledStyle, "textStyle"));
                        }
                        if (assembledStyle.has("imageStyle")) {
                            modifiedCardJson.add("$imageStyle", o.g(assembledStyle, "imageStyle"));
                        }
                    }
                    assembled = true;
                }

                // 处理 $attContents 收集
                if ("shopName".equals(itemKey)) {
                    attContentsNeedCalculateWidth = o.e(modifiedCardJson, "$attContents");
                    if (attContentsNeedCalculateWidth == null) {
                        attContentsNeedCalculateWidth = new JsonArray();
                    }
                    // maxLineNum is updated from the shopName item's unmodified data under "line".
                    maxLineNum = o.d(o.g(cardJson, "data"), "line", 1);

                    // 处理自提相关的逻辑
                    if (lineArray.size() > 1) {
                        if (lineArray.get(0).isJsonObject()) {
                            JsonObject pickUpIconCardJson = lineArray.get(0).getAsJsonObject();
                            if ("pickUpIcon".equals(o.k(pickUpIconCardJson, "type", ""))) {
                                // 为自提图标注入宽高，并计算其占位宽度
                                float pictureWidth = o.c(
                                            o.g(o.g(pickUpIconCardJson, "data"), "pickUpIcon"),
                                            "width",
                                            0);
                                float pictureHeight;
                                // A missing or non-positive icon width falls back to 49 for the
                                // "en" language tag and 28 otherwise; the height is always 12 for
                                // "en" and 18 otherwise, whatever width was provided.
                                if (pictureWidth <= 0) {
                                    if (TextUtils.equals("en", MLocale.getCurrentLocale().getLocale().toLanguageTag())) {
                                        pictureWidth = 49f;
                                    } else {
                                        pictureWidth = 28f;
                                    }
                                }
                                if (TextUtils.equals("en", MLocale.getCurrentLocale().getLocale().toLanguageTag())) {
                                    pictureHeight = 12f;
                                } else {
                                    pictureHeight = 18f;
                                }
                                // The size goes into the first "$attContents" entry of the shop
                                // name item being built, not into the pickUpIcon item itself.
                                JsonArray imageArray = o.e(modifiedCardJson, "$attContents");
                                if (imageArray != null && imageArray.size() > 0 && imageArray.get(0).isJsonObject()) {
                                    JsonObject imageJson = imageArray.get(0).getAsJsonObject();
                                    imageJson.addProperty("imageWidth", pictureWidth);
                                    imageJson.addProperty("imageHeight", pictureHeight);
                                }
                                float horizontalPadding = uiScaleEnabled
                                        ? ScaleManager.scaleByDefaultFactor(pictureWidth)
                                        : pictureWidth;
                                // With scaling off, a width of 28 reserves 30; with scaling on,
                                // the scaled width plus 2 is converted to pixels. This assignment
                                // replaces any earlier value, and the platform tag width is added
                                // afterwards.
                                hasPickUpIconAndPlatformLevelTags = uiScaleEnabled ? dpToPx(horizontalPadding + 2f) : pictureWidth + 2;
                            }
                        }

                        if (lineArray.get(lineArray.size() - 1).isJsonObject()) {
                            JsonObject platformLevelTagsCardJson = lineArray.get(lineArray.size() - 1).getAsJsonObject();
                            if ("platformLevelTags".equals(o.k(platformLevelTagsCardJson, "type", ""))) {
                                JsonObject valData = o.g(platformLevelTagsCardJson, "data");
                                if (valData != null) {
                                    JsonObject platformLevelTagObj = o.g(valData, "platformLevelTag");
                                    if (platformLevelTagObj != null) {
                                        // 加上平台等级标签的占位宽度
                                        float platformLevelTagWidth = o.c(platformLevelTagObj, "width",
                                                uiScaleEnabled ? 18f : 0);
                                        float horizontalPadding =
                                                uiScaleEnabled ? platformLevelTagWidth : (int) platformLevelTagWidth;
                                        if (uiScaleEnabled) {
                                            horizontalPadding = ScaleManager.scaleByDefaultFactor(
                                                    isValidPositive(horizontalPadding) ? horizontalPadding : 18f);
                                        }
                                        hasPickUpIconAndPlatformLevelTags += uiScaleEnabled
                                                ? dpToPx(horizontalPadding + 8f)
                                                : (int) horizontalPadding + 8;
                                    }
                                }
                            }
                        }
                    }
                }

                // Records the index of the last row in which an item passed the validity check.
                if (lastLineIndex != j && lineArray.size() > 0) {
                    lastLineIndex = j;
                }
                // Only assembled items replace their slot, so unassembled items keep their
                // original JSON without the copied cardType.
                if (assembled) {
                    originalLineArray.set(i, modifiedCardJson);
                }
            }
            if (originalLineArray != null) {
                modifiedContentArray.set(j, originalLineArray);
            }
        }

        // If dynamicTags exist but never stand alone in a row after the first, the last content
        // row is assumed to be the tag row.
        if (containsDynamicTags && containsDynamicTagsInLine == -1) {
            containsDynamicTagsInLine = contentArray.size() - 1;
        }

        // Main card flags: the picture counts as missing from shopMainPicUrl alone, while a
        // missing scheme falls back to the first picture's scheme.
        if (isSubCard == false) {
            // 图片缺失
            boolean isPicMissing = o.k(cardTemplateData, "shopMainPicUrl", "").isEmpty() ? true : false;
            // 落地页跳转链接缺失
            boolean isSchemeMissing = o.k(cardTemplateData, "scheme", "").isEmpty() ? true : false;
            JsonArray pictures = o.e(cardTemplateData, "pictures");
            // An empty card scheme is cleared only when the first picture has a non-empty
            // "scheme"; a first picture without that key, or no pictures at all, keeps it missing.
            if (isSchemeMissing == true) {
                isSchemeMissing = (pictures != null && pictures.size() > 0
                        && pictures.get(0).getAsJsonObject().has("scheme"))
                        ? (pictures.get(0).getAsJsonObject().get("scheme").getAsString().isEmpty() ? true : false)
                        : true;
            }
            String cover = (pictures != null && pictures.size() > 0
                    && pictures.get(0).getAsJsonObject().get("url") != null
                    && !pictures.get(0).getAsJsonObject().get("url").isJsonNull())
                    ? pictures.get(0).getAsJsonObject()
                            .get("url").getAsString()
                    : "";
            TextUtils.isEmpty(cover);
            // The callback fires here, before the tag and line-limit passes, with hasShopName 0
            // when a non-empty shop name was seen.
            callback.onLayoutComputed(cardTemplateData,
                    new LayoutParams(false, isPicMissing ? 1 : 0,
                            hasShopNameInContent == true ? 0 : 1, isSchemeMissing ? 1 : 0));
        } else {
            JsonArray pictures = o.e(cardTemplateData, "pictures");
            String pictureUrl = (pictures != null && pictures.size() > 0
                    && pictures.get(0).getAsJsonObject().get("url") != null
                    && !pictures.get(0).getAsJsonObject().get("url").isJsonNull())
                    ? pictures.get(0).getAsJsonObject()
                            .get("url").getAsString()
                    : "";
            // A sub card's picture counts as missing only when both the first picture URL and
            // shopMainPicUrl are empty; its scheme flag is always 0.
            int picMissing = (pictureUrl.isEmpty() && o.k(cardTemplateData, "shopMainPicUrl", "").isEmpty()) ? 1 : 0;

            TextUtils.isEmpty(pictureUrl);
            callback.onLayoutComputed(cardTemplateData,
                    new LayoutParams(true, picMissing, hasShopNameInContent == true ? 0 : 1, 0));
        }

        // Every item gets "$specStyle" with spec 4; specType is 2 only for a shopName in the first
        // row of a card that has a subCardTitle, and 1 otherwise.
        for (int i = 0; i < modifiedContentArray.size(); i++) {
            JsonArray jsonArray = modifiedContentArray.get(i).getAsJsonArray();
            JsonArray modifyJsonArray = jsonArray.deepCopy();

            // 模块数据
            for (int j = 0; j < jsonArray.size(); j++) {
                JsonObject jsonItemData = jsonArray.get(j).getAsJsonObject();
                JsonObject modifyJsonItemData = jsonItemData.deepCopy();

                String moduleType = o.k(jsonItemData, "type", null);

                JsonObject specStyle = new JsonObject();
                if (i == 0 && "shopName".equals(moduleType) && hasSubCardTitle) {
                    specStyle.addProperty("specType", 2);
                    specStyle.addProperty("spec", 4);
                } else {
                    specStyle.addProperty("specType", 1);
                    specStyle.addProperty("spec", 4);
                }

                modifyJsonItemData.add("$specStyle", specStyle);
                modifyJsonArray.set(j, modifyJsonItemData);
            }
            modifiedContentArray.set(i, modifyJsonArray);
        }

        JsonArray modifiedHoverContentArray = new JsonArray();
        for (int i = 0; i < modifiedContentArray.size(); i++) {
            modifiedHoverContentArray.add(modifiedContentArray.get(i));
        }

        // The flag marks that the current item has a promotionTags.discountTag; the item holding
        // it is remembered below, and a later discount-tag item replaces it.
        boolean containsShopPriceOrDynamicTagsToCalculateLineNum = false;
        JsonObject containsPriceOrDynamicTagsJson = null;

        for (int i = 0; i < modifiedContentArray.size(); i++) {
            JsonArray jsonArray = modifiedContentArray.get(i).getAsJsonArray();
            JsonArray modifyJsonArray = jsonArray.deepCopy();

            // 模块数据
            for (int j = 0; j < jsonArray.size(); j++) {
                JsonObject jsonItemData = jsonArray.get(j).getAsJsonObject();

                String moduleType = o.k(jsonItemData, "type", "");

                JsonObject data = o.g(jsonItemData, "data");
                if (moduleType != null && !moduleType.isEmpty() && data != null) {
                    // 计算 DynamicTags 相关逻辑
                    if (data.has("dynamicTags") || tagItemTypes.contains(moduleType)) {
                        // 先找 promotionTags.discountTag
                        JsonObject promotionTags = o.g(data, "promotionTags");
                        JsonObject dynamicTagsData = null;
                        if (promotionTags != null) {
                            dynamicTagsData = o.g(promotionTags, "discountTag");
                        }
                        if (dynamicTagsData != null) {
                            containsShopPriceOrDynamicTagsToCalculateLineNum = true;
                        } else if (!moduleType.isEmpty() && data.has(moduleType)) {
                            // 其次按 moduleType 找，必须带 tags
                            dynamicTagsData = o.g(data, moduleType);
                            if (dynamicTagsData != null && !dynamicTagsData.has("tags")) {
                                dynamicTagsData = null;
                            }
                        } else if (data.has("dynamicTags")) {
                            dynamicTagsData = o.g(data, "dynamicTags");
                        }
                        // rcmdLabelLong/rcmdLabelShort 使用 recommendTags
                        if (dynamicTagsData == null && ("rcmdLabelLong".equals(moduleType)
                                || "rcmdLabelShort".equals(moduleType))) {
                            dynamicTagsData = o.g(data, "recommendTags");
                        }

                        // "$comp" becomes "Tag" for every matching item, even when no tag source
                        // with a "tags" array is found.
                        JsonObject modifyJsonItemData1 = jsonItemData.deepCopy();
                        modifyJsonItemData1.addProperty("$comp", "Tag");

                        // 将 tags 数据算到 $tags，并预计算 $maxHeight
                        if (dynamicTagsData != null) {
                            JsonArray tagsArray = o.e(dynamicTagsData, "tags");
                            if (tagsArray != null) {
                                float lineSpace = o.c(dynamicTagsData, "lineSpace", 0f);
                                float tagSpace = o.c(dynamicTagsData, "tagSpace", 0f);
                                // 按最高标签高度、行间距与带边框标签数计算单行高度
                                float[] rows = measureTagRows(tagsArray);
                                float maxRowHeight = rows[0];
                                float borderExtraPx = rows[1];
                                // Height of one tag row: (tallest tag + lineSpace) + number of
                                // bordered tags; for example, heights 16 and 22, one bordered tag
                                // and lineSpace 4 give 27.
                                float computedHeight = (maxRowHeight + lineSpace) * 1 + borderExtraPx;
                                modifyJsonItemData1.add("$tags", tagsArray);
                                modifyJsonItemData1.addProperty("$maxHeight", (float) computedHeight);
                                modifyJsonItemData1.addProperty("$lineSpace", lineSpace);
                                modifyJsonItemData1.addProperty("$tagSpace", tagSpace);
                            }
                        }

                        // Resetting the flag means later tag items without a discountTag do not
                        // replace the remembered item.
                        if (containsShopPriceOrDynamicTagsToCalculateLineNum) {
                            containsPriceOrDynamicTagsJson = modifyJsonItemData1;
                            containsShopPriceOrDynamicTagsToCalculateLineNum = false;
                        }
                        modifyJsonArray.set(j, modifyJsonItemData1);
                    }
                }
            }
            if (modifyJsonArray.size() > 0) {
                modifiedContentArray.set(i, modifyJsonArray);
            }
        }

        // Counts the rows other than the shop name and discount-tag rows; for example 5 rows with
        // both present leave 3, which sends control into the estimation branch.
        int countLine = contentArray.size();
        if (hasShopNameInContent) {
            countLine -= 1;
        }
        if (containsPriceOrDynamicTagsJson != null) {
            countLine -= 1;
        }
        float[] maxLineNumLimits;
        // Index 0 is the title line limit and index 1 the tag line limit.
        if (countLine <= 2) {
            // 其余内容不超过 2 行
            maxLineNumLimits = new float[]{2f, 2f};
        } else if (countLine >= 4) {
            // 其余内容不少于 4 行
            maxLineNumLimits = new float[]{1f, 1f};
        } else {
            // 其余内容为 3 行时，根据标题预估行数和标签预估行数决定
            // 1. 预估 shopName line
            int shopNameLine = 0;
            // The estimate reads the first "$attContents" fragment of the last shopName item, with
            // a font size that falls back to 16 when it is not positive and is scaled when scaling
            // is on.
            if (hasShopNameInContent) {
                JsonObject fragment = attContentsNeedCalculateWidth.get(0).getAsJsonObject();
                String text = o.k(fragment, "text", "");
                String fontFamily = o.k(fragment, "fontFamily", "");
                float fontSize = o.d(fragment, "fontSize", 16);
                fontSize = fontSize > 0 ? fontSize : 16;
                fontSize = uiScaleEnabled ? ScaleManager.scaleByDefaultFactor(fontSize) : fontSize;

                // A title wider than the content width, after adding the reserved pickup and
                // platform-tag width, is estimated at 2 lines; calcContentWidth also rewrites the
                // image keys on cardTemplateData here.
                float pictureWidth = FlashCardStyles.measureTextWidth(text, dpToPx(fontSize), fontFamily);
                // 加上自提图标与平台等级标签的占位宽度来预估行数
                if (pictureWidth + hasPickUpIconAndPlatformLevelTags > calcContentWidth(cardTemplateData, uiScaleEnabled)) {
                    // 标题行数
                    shopNameLine = 2;
                } else {
                    // 标题行数
                    shopNameLine = 1;
                }
            }

            // 2. 预估 dynamicTags line
            int dynamicTagsLine = 0;
            if (containsPriceOrDynamicTagsJson != null) {
                o.k(attContentsNeedCalculateWidth.get(0).getAsJsonObject(), "text", "");

                // A single tag is taken as one line without measuring; otherwise the widths of all
                // sub tags plus the gaps between tags are compared with the content width.
                JsonArray tags24 = o.e(containsPriceOrDynamicTagsJson, "$tags");
                if (tags24 == null) tags24 = new JsonArray();
                float tagSpace24 = o.c(containsPriceOrDynamicTagsJson, "$tagSpace", 10f);
                int dynamicTags24Width = 0;
                if (tags24.size() > 0) {
                    if (tags24.size() == 1) {
                        dynamicTagsLine = 1;
                    } else {
                        for (int i = 0; i < tags24.size(); i += 1) {
                            JsonObject tag24 = tags24.get(i).getAsJsonObject();
                            JsonArray subTags24 = tag24.has("subTags")
                                    ? tag24.getAsJsonArray("subTags")
                                    : new JsonArray();
                            float singleTag24Width = 0f;
                            for (int j = 0; j < subTags24.size(); j += 1) {
                                JsonObject subTag24 = subTags24.get(j).getAsJsonObject();
                                // 依次尝试各种type的标签
                                int type = subTag24.has("type")
                                        ? subTag24.get("type").getAsInt()
                                        : 0;
                                // Types 0 and 3 add twice horizontalPadding plus leftSpace and
                                // rightSpace, converted to pixels, plus the measured text width;
                                // for example padding 4, left 2 and right 0 add dpToPx(10).
                                // Without scaling the spacing is truncated before conversion.
                                if (type == 0 || type == 3) {
                                    float leftSpace = o.c(subTag24, "leftSpace", 0f);
                                    float rightSpace = o.c(subTag24, "rightSpace", 0f);
                                    float horizontalPadding = o.c(subTag24, "horizontalPadding", 0f);
                                    float space = horizontalPadding * 2 + (leftSpace + rightSpace);
                                    space = uiScaleEnabled ? space : (int) space;
                                    float spacePx = dpToPx(space);
                                    String fontFace = subTag24.has("fontFace") ? subTag24.get("fontFace").getAsString() : "";
                                    String text = subTag24.has("text") ? subTag24.get("text").getAsString() : "";
                                    float fontSize;
                                    if (uiScaleEnabled) {
                                        fontSize = o.c(subTag24, "fontSize", 11f);
                                    } else {
                                        fontSize = o.d(subTag24, "fontSize", 11);
                                    }
                                    // The variable space is reused here to hold the font size,
                                    // scaled only when scaling is on and the size is positive.
                                    space = uiScaleEnabled && isValidPositive(fontSize)
                                            ? ScaleManager.scaleByDefaultFactor(fontSize)
                                            : fontSize;
                                    float textSpace = 0;
                                    // If the text replacement or the measurement throws, this sub
                                    // tag contributes its padding only.
                                    try {
                                        String dynamicText = I18nClient.applyReplaceRules(text);
                                        textSpace = FlashCardStyles.measureTextWidthPx(dpToPx(space), dynamicText, fontFace);
                                    } catch (Exception exception) {
                                    }
                                    singleTag24Width = spacePx + textSpace + singleTag24Width;
                                } else if (type == 1 || type == 2) {
                                    float leftSpace = o.c(subTag24, "leftSpace", 0f);
                                    float rightSpace = o.c(subTag24, "rightSpace", 0f);
                                    float horizontalPadding = o.c(subTag24, "horizontalPadding", 0f);
                                    float size = o.c(subTag24, "width", 0f);
                                    if (uiScaleEnabled && type == 1 && isValidPositive(size)) {
                                        size = ScaleManager.scaleByDefaultFactor(size);
                                    }
                                    float space = leftSpace + rightSpace +
                                            horizontalPadding * 2 + size;
                                    space = uiScaleEnabled ? space : (int) space;
                                    singleTag24Width += dpToPx(space);
                                }
                            }
                            // Each tag's width is truncated to whole pixels before it is summed.
                            dynamicTags24Width += (int) singleTag24Width;
                        }
                        // 标签之间有间距，总长度需要加上间距
                        tagSpace24 = (uiScaleEnabled ? tagSpace24 : (int) tagSpace24);
                        // n tags have n−1 gaps; for example 3 tags with tagSpace 6 at density 2
                        // add 12 × 2 = 24 px.
                        dynamicTags24Width += dpToPx(tagSpace24) * (tags24.size() - 1);
                        if (dynamicTags24Width > calcContentWidth(cardTemplateData, uiScaleEnabled)) {
                            // 标签行数
                            dynamicTagsLine = 2;
                        } else {
                            // 标签行数
                            dynamicTagsLine = 1;
                        }
                    }
                }
            }

            // A title of at most one line (0 when there is no shop name) or tags needing two lines
            // gives {1, 2}; only a two-line title with one-line tags gives {2, 1}.
            if (shopNameLine <= 1) {
                // 标题行数为1
                maxLineNumLimits = new float[]{1f, 2f};
            } else if (dynamicTagsLine >= 2) {
                // 标签行数为两行
                maxLineNumLimits = new float[]{1f, 2f};
            } else {
                maxLineNumLimits = new float[]{2f, 1f};
            }
        }

        // Only group A or B cards use the estimated title limit; other cards use the shop name's
        // line value.
        if (isGroupAOrB) {
            cardTemplateData.addProperty("$titleMaxLine", maxLineNumLimits[0]);
        } else {
            cardTemplateData.addProperty("$titleMaxLine", maxLineNum);
        }
        // With a two-line tag limit, the one-row height is doubled less one lineSpace, for example
        // 27 and lineSpace 4 give 50; a missing "$maxHeight" counts as 20.
        if (containsPriceOrDynamicTagsJson != null) {
            float maxHeight = containsPriceOrDynamicTagsJson.has("$maxHeight")
                    ? containsPriceOrDynamicTagsJson.get("$maxHeight").getAsFloat()
                    : 20f;
            // 标签可展示两行时，高度按两行计算并减去一个 $lineSpace
            float lineSpace = containsPriceOrDynamicTagsJson.has("$lineSpace")
                    ? containsPriceOrDynamicTagsJson.get("$lineSpace").getAsFloat()
                    : 0f;
            if (isGroupAOrB) {
                if (maxLineNumLimits[1] == 2.0) {
                    containsPriceOrDynamicTagsJson.addProperty("$maxHeight", maxHeight * 2.0f - lineSpace);
                } else {
                    containsPriceOrDynamicTagsJson.addProperty("$maxHeight", maxHeight);
                }
            } else {
                containsPriceOrDynamicTagsJson.addProperty("$maxHeight", maxHeight);
            }
        }
        // 写入布局状态信息
        cardTemplateData.addProperty("$hasSubCardTitle", hasSubCardTitle);
        // These keys and "$modifiedContent" are written only after the callback has already run.
        cardTemplateData.addProperty("$lastLine", lastLineIndex);
        cardTemplateData.addProperty("$dynamicTagLineIndex", containsDynamicTagsInLine);
        cardTemplateData.add("$modifiedContent", modifiedContentArray);
    }

    /**
     * Must run before buildCardContent's width estimate, because it writes the "$picture…" keys
     * that calcContentWidth reads; the parent card is always built with isSubCard false, and the
     * flag here only decides whether sub cards are processed.
     */
    public static void processShopCardLayout(JsonObject cardTemplateData,
                                             boolean isSubCard,
                                             LayoutCallback callback) {
        // 休息中背景
        JsonObject shopStatus = o.g(cardTemplateData, "shopStatus");
        // A missing shopStatus or code counts as 0; only codes 4, 9999 and 9998 set "$showRestBg".
        int shopStatusCode = (shopStatus != null && shopStatus.has("shopStatusCode"))
                    ? shopStatus.get("shopStatusCode").getAsInt()
                    : 0;
        boolean showRestBg = (shopStatusCode == 4 || shopStatusCode == 9999 || shopStatusCode == 9998);
        cardTemplateData.addProperty("$showRestBg", showRestBg);

        // 解析 pictureBgInfo 中的图片比例与图片地址
        float picRatioX = 1f;
        float picRatioY = 1f;
        String pictureUrl = "";
        JsonObject pictureBgInfo = o.g(cardTemplateData, "pictureBgInfo");
        if (pictureBgInfo != null) {
            JsonObject picRatio = o.g(pictureBgInfo, "picRatio");
            if (picRatio != null) {
                picRatioX = o.c(picRatio, "x", 1f);
                picRatioY = o.c(picRatio, "y", 1f);
            }
            JsonObject pic = o.g(pictureBgInfo, "pic");
            if (pic != null && pic.has("url")) {
                pictureUrl = pic.get("url").getAsString();
            }
        }

        // 有图片地址时按比例计算图片部分高度
        float picturePartHeightInfo = (pictureUrl != null && !pictureUrl.isEmpty())
                ? (picRatioY * 111f / picRatioX)
                : 111f;

        float widthPicture = 1f;
        float heightPicture = 1f;
        // This ratio comes from "pictureRatio", separate from pictureBgInfo, and is read only when
        // the object has at least one key.
        JsonObject pictureRatio = o.g(cardTemplateData, "pictureRatio");
        if (pictureRatio != null && pictureRatio.size() > 0) {
            widthPicture = o.c(pictureRatio, "x", 1f);
            heightPicture = o.c(pictureRatio, "y", 1f);
        }

        // 金牌卡与杂货卡在开启缩放时按栅格宽度布局
        String componentId = o.k(cardTemplateData, "$componentId", "");
        boolean isGoldenShopCard = TextUtils.equals(componentId, "kflexbox_sailor_c_home_page_feeds_card_golden");
        boolean isGroceryShopCard = TextUtils.equals(componentId, "kflexbox_sailor_c_home_page_feeds_grocery_card");
        float margin = 8f;
        float pictureWidth;
        float pictureHeight;
        // Golden and grocery cards use the grid item width only when scaling is on; an unparseable
        // or non-positive grid width falls back to 111 by 111 with the grid margin.
        if ((isGoldenShopCard || isGroceryShopCard) && isUiScaleEnabled(cardTemplateData)) {
            boolean is4by3 = (widthPicture == 4f && heightPicture == 3f);
            float gridMargin = isGroceryShopCard ? 10f : 8f;
            float rawParsed;
            try {
                rawParsed = Float.parseFloat(KeetaUtils.peekGridItemWidth(3, 10, 9, 24));
            } catch (RuntimeException ignored) {
                rawParsed = 0;
            }
            boolean rawValid = !Float.isNaN(rawParsed) && !Float.isInfinite(rawParsed) && rawParsed > 0;
            if (rawValid) {
                if (isGoldenShopCard) {
                    // Golden cards use the grid width; a 4:3 ratio gives three quarters of it as
                    // height with margin 10 (grid 100 gives 75), and any other ratio gives a
                    // square picture.
                    pictureWidth = rawParsed;
                    if (is4by3) {
                        // 4:3 图片高度按 3/4 计算，间距为 10
                        margin = 10f;
                        pictureHeight = 3f * rawParsed / 4f;
                    } else {
                        pictureHeight = rawParsed;
                    }
                } else if (isGroceryShopCard) {
                    // 杂货卡图片部分高度按 pictureBgInfo 的比例计算，无效时使用栅格宽度
                    boolean hasValidGroceryRatio = isValidPositive(picRatioX)
                            && isValidPositive(picRatioY);
                    float groceryImageHeight = hasValidGroceryRatio
                            ? picRatioY * rawParsed / picRatioX
                            : 0;
                    picturePartHeightInfo = !TextUtils.isEmpty(pictureUrl)
                            && hasValidGroceryRatio
                            && !Float.isNaN(groceryImageHeight)
                            && !Float.isInfinite(groceryImageHeight)
                            && groceryImageHeight > 0
                            ? groceryImageHeight
                            : rawParsed;
                    pictureWidth = rawParsed;
                    pictureHeight = rawParsed;
                    margin = gridMargin;
                } else {
                    margin = gridMargin;
                    pictureWidth = 111f;
                    pictureHeight = 111f;
                }
            } else {
                // 恢复到原始标注值
                margin = gridMargin;
                pictureWidth = 111f;
                pictureHeight = 111f;
            }
        } else {
            // Ratios are truncated to ints for the 4:3 and 1:1 checks, so 4.5:3 is treated as 4:3
            // (104 by 78, margin 10); any other ratio keeps width 111 and scales the height, for
            // example 3:4 gives 148.
            int ratioX = (int) widthPicture;
            if (ratioX == 4 && (int) heightPicture == 3) {
                pictureWidth = 104f;
                pictureHeight = 78f;
                margin = 10f;
            } else if (ratioX == 1 && (int) heightPicture == 1) {
                pictureWidth = 111f;
                pictureHeight = 111f;
            } else {
                pictureHeight = 111f * heightPicture / widthPicture;
                pictureWidth = 111f;
            }
        }

        // These keys are the inputs calcContentWidth reads during buildCardContent below.
        cardTemplateData.addProperty("$pictureLayoutWidth", pictureWidth);
        cardTemplateData.addProperty("$pictureLayoutHeight", pictureHeight);
        cardTemplateData.addProperty("$pictureLayoutMargin", margin);
        cardTemplateData.addProperty("$picturePartHeight", picturePartHeightInfo);

        // 商家卡才上报
        if (TextUtils.equals(o.k(cardTemplateData, "cardType", ""), FeedCardType.FeedsCommonShopCard.cardName)) {
            // 确保 sampleRate 大于0
            int sampleRate = pictureRatioSampleRate;
            // Only common shop cards are sampled; a missing ratio is reported as "empty", 1:1 is
            // never reported, and other ratios are tagged "4:3" or "other" with the raw floats,
            // such as "16.0:9.0".
            if (sampleRate > 0 && Math.abs(new Random().nextInt()) % 1000 < sampleRate) {
                HashMap valueCount = new HashMap<>();
                HashMap tags = new HashMap<>();

                if (pictureRatio == null || pictureRatio.size() == 0) {
                    valueCount.put("HomeFeedsShopCardPictureRatio", 0);
                    tags.put("slType", "empty");
                    tags.put("slRatio", "empty");
                    BooleanConfigBinder.putParam(pictureRatioSampleRate, "slSampleRate", "dataVersion", "v1", tags);
                    HomePageMonitor.sendReport(valueCount, tags);
                } else {
                    int ratioX = (int) widthPicture;
                    int ratioY = (int) heightPicture;
                    if (ratioX != 1 || ratioY != 1) {
                        boolean is4by3 = ratioX == 4 && ratioY == 3;

                        valueCount.put("HomeFeedsShopCardPictureRatio", 1);
                        tags.put("slType", is4by3 ? "4:3" : "other");
                        tags.put("slRatio", String.valueOf(widthPicture) + ":" + String.valueOf(heightPicture));
                        BooleanConfigBinder.putParam(pictureRatioSampleRate, "slSampleRate", "dataVersion", "v1", tags);
                        HomePageMonitor.sendReport(valueCount, tags);
                    }
                }
            }
        }

        JsonObject imgTopContent = o.g(cardTemplateData, "imgTopContent");
        JsonObject imgTopContentV2 = o.g(cardTemplateData, "imgTopContentV2");

        JsonObject finalImgTopContent = null;
        // 优先顺序V2>V1
        if (imgTopContentV2 != null) {
            finalImgTopContent = imgTopContentV2.deepCopy();
            finalImgTopContent.addProperty("type", "v2");
        } else if (imgTopContent != null) {
            finalImgTopContent = imgTopContent.deepCopy();
            finalImgTopContent.addProperty("type", "v1");
        }

        if (finalImgTopContent != null) {
            cardTemplateData.add("$imgTopContentFinal", finalImgTopContent);
        }

        // 处理 imgBottomLabel 高度
        processBottomLabel(cardTemplateData);
        buildCardContent(cardTemplateData, false, callback);

        JsonObject adInfo = o.g(cardTemplateData, "adInfo");
        // 是否广告
        boolean hitAd = o.d(adInfo, "hitAd", 0) == 1;
        if (hitAd) {
            String adShopInfo = o.k(adInfo, "adShopInfo", "{}");
            JsonObject adShopInfoJson;
            try {
                // adShopInfo is itself a JSON string; a parse failure falls back to an empty
                // object.
                adShopInfoJson = GsonUtil.getGson().fromJson(adShopInfo, JsonObject.class);
            } catch (Exception e) {
                adShopInfoJson = new JsonObject();
            }
            // 广告埋点信息
            String adChargeInfo = o.k(adShopInfoJson, "chargeInfo", "");
            JsonObject adChargeInfoJson = new JsonObject();
            if (adChargeInfo != null && !adChargeInfo.isEmpty()) {
                String decodedAdChargeInfo = adChargeInfo;
                // chargeInfo is split on "&", keeping a pair only when both the key and the value
                // are non-empty, and without further decoding; "a=1&b=&=2&c" keeps only a=1, and
                // "x=y=z" gives key x with value "y=z".
                for (String parm : decodedAdChargeInfo.split("&")) {
                    int delimiter = parm.indexOf("=");
                    if (delimiter > 0 && delimiter < parm.length() - 1) {
                        String key = parm.substring(0, delimiter);
                        String value = parm.substring(delimiter + 1);
                        if (!key.isEmpty() && !value.isEmpty()) {
                            adChargeInfoJson.addProperty(key, value);
                        }
                    }
                }
            }
            // 内部挂广告信息
            JsonObject adJsonObject = new JsonObject();
            adJsonObject.addProperty("adType", o.d(adInfo, "adType", 0));
            adJsonObject.add("adChargeInfo", adChargeInfoJson);
            cardTemplateData.add("$ad", adJsonObject);
        }

        // 单品卡
        if (isSubCard == true) {
            // 商家下包含的所有单品卡
            JsonArray subCardsJsonArray = o.e(cardTemplateData, "subCards");

            // Each sub card inherits the parent's "$componentId" and "$pageScene" when they are
            // non-empty, so isUiScaleEnabled sees the homepage scene; each sub card then gets its
            // own bottom label and content pass, firing the callback once more with isSubCard
            // true.
            if (subCardsJsonArray != null && subCardsJsonArray.size() > 0) {
                // 父卡的 componentId 与 pageScene 传递给单品卡
                String parentComponentId = o.k(cardTemplateData, "$componentId", "");
                String parentPageScene = o.k(cardTemplateData, "$pageScene", "");
                for (int i = 0; i < subCardsJsonArray.size(); i++) {
                    JsonObject subCardTemplateData = subCardsJsonArray.get(i).getAsJsonObject();
                    if (subCardTemplateData == null) continue;
                    if (!parentComponentId.isEmpty()) {
                        subCardTemplateData.addProperty("$componentId", parentComponentId);
                    }
                    if (!parentPageScene.isEmpty()) {
                        subCardTemplateData.addProperty("$pageScene", parentPageScene);
                    }
                    // 处理 imgBottomLabel 高度
                    processBottomLabel(subCardTemplateData);
                    buildCardContent(subCardTemplateData, true, callback);
                }
            }
        }
    }

    /**
     * 处理 imgBottomLabel 高度
     * 根据 imgBottomLabel.labelDynamicTag.maxLines 配置，
     * 算出标签的 maxHeight
     */
    public static void processBottomLabel(JsonObject cardTemplateData) {
        // maxLines 0 stores the string "auto"; otherwise the height is (tallest tag + lineSpace) ×
        // maxLines + bordered tags, for example tallest 18, lineSpace 4, 2 lines and one bordered
        // tag give 45.
        JsonObject imgBottomLabel = o.f(cardTemplateData, "imgBottomLabel");
        JsonObject labelDynamicTag = o.g(imgBottomLabel, "labelDynamicTag");
        if (labelDynamicTag != null) {
            int maxLines = o.d(labelDynamicTag, "maxLines", 1);
            if (maxLines == 0) {
                labelDynamicTag.addProperty("$maxHeight", "auto");
            } else {
                // 找最高的标签
                JsonArray tags = o.e(labelDynamicTag, "tags");
                float[] bottomRows = measureTagRows(tags);
                float maxTagHeight = bottomRows[0];
                float borderExtra = bottomRows[1];
                float lineSpace = o.c(labelDynamicTag, "lineSpace", 0f);
                float maxHeight = (maxTagHeight + lineSpace) * maxLines + borderExtra;
                labelDynamicTag.addProperty("$maxHeight", maxHeight);
            }
            imgBottomLabel.add("labelDynamicTag", labelDynamicTag);
        }

        // 更新 imgBottomLabel
        if (imgBottomLabel != null) {
            // The updated label is written back to the card only when imgBottomLabel was found.
            cardTemplateData.add("imgBottomLabel", imgBottomLabel);
        }
    }

    /**
     * Sets the first "finalPrice" text of each "spuPrice" line in contentLine1 to font size 16 if
     * it fits on one line and 14 otherwise, and returns whether grid-based scaled measurement was
     * used.
     */
    public static boolean adjustPriceTextSizes(JsonElement cardElement) {
        if (cardElement == null || !cardElement.isJsonObject()) {
            return false;
        }
        boolean uiScaleEnabled = isUiScaleEnabled(cardElement);

        // 缩放开启时，仅在栅格宽度有效时按栅格宽度测量
        float gridItemWidthToken = 0f;
        // Scaled measurement stays on only when the grid width parses as a positive number.
        if (uiScaleEnabled) {
            gridItemWidthToken = parsePositiveFloat(KeetaUtils.peekGridItemWidth(3, 10, 9, 24));
            uiScaleEnabled = gridItemWidthToken > 0f;
        }

        JsonObject cardTemplateData = cardElement.getAsJsonObject();
        JsonArray productList = o.e(cardTemplateData, "productList");
        // Without productList nothing is changed, but the scaling decision is still returned.
        if (productList == null) {
            return uiScaleEnabled;
        }

        Context context = SecurityHelper.getContext();
        int availableWidthPx;
        // Available width: with scaling, c1.b of the grid width; otherwise a card width minus c1.b
        // of 28, where the card width is c1.b of the grid width when strategy G is on and (c1.e −
        // c1.b of 42) / 3 when it is off.
        if (uiScaleEnabled) {
            availableWidthPx = c1.b(context, gridItemWidthToken);
        } else {
            int cardWidthPx;
            int paddingPx;
            if (HomePageHornSwitches.isHomePageGridAbStrategyG()) {
                float gridWidthToken = parsePositiveFloat(KeetaUtils.peekGridItemWidth(3, 10, 9, 24));
                if (gridWidthToken <= 0f) {
                    // With strategy G on and no valid grid width, the method returns false and
                    // leaves every product as it is.
                    return false;
                }
                cardWidthPx = c1.b(context, gridWidthToken);
                paddingPx = c1.b(context, 28f);
            } else {
                cardWidthPx = (c1.e(context) - c1.b(context, 42f)) / 3;
                paddingPx = c1.b(context, 28f);
            }
            availableWidthPx = cardWidthPx - paddingPx;
        }

        // The measuring Paint uses the 16 dp KeeTa-SemiBold size, scaled and converted with c1.b
        // when scaling is on and converted with c1.i otherwise.
        float spuPriceFontSizeDp = uiScaleEnabled
                ? ScaleManager.scaleByDefaultFactor(16f)
                : 16f;
        Paint bold16Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bold16Paint.setTextSize(uiScaleEnabled
                ? c1.b(context, spuPriceFontSizeDp)
                : c1.i(context, spuPriceFontSizeDp));
        bold16Paint.setTypeface(TypefaceUtil.getTypeface("KeeTa-SemiBold"));

        // 有角标图片时需要让出的宽度
        int imgCornerOverlapPx = uiScaleEnabled
                ? c1.b(context, ScaleManager.scaleByDefaultFactor(25f) + 3f)
                : 0;

        for (JsonElement productElement : productList) {
            if (productElement == null || !productElement.isJsonObject()) {
                continue;
            }
            JsonObject productData = productElement.getAsJsonObject();
            JsonObject areas = o.g(productData, "areas");
            if (areas == null) {
                continue;
            }

            JsonObject imgCornerArea = o.g(areas, "imgCornerArea");
            boolean hasImgCornerView = imgCornerArea != null
                    && !TextUtils.isEmpty(o.k(imgCornerArea, "image", ""));
            // Without scaling only products that have a corner image are adjusted.
            if (!uiScaleEnabled && !hasImgCornerView) {
                continue;
            }

            int effectiveAvailableWidth = uiScaleEnabled && hasImgCornerView
                    ? availableWidthPx - imgCornerOverlapPx
                    : availableWidthPx;
            if (effectiveAvailableWidth <= 0) {
                continue;
            }

            JsonArray dslContentLine1 = o.e(areas, "contentLine1");
            if (dslContentLine1 == null) {
                continue;
            }

            for (JsonElement dslContentLine1Item : dslContentLine1) {
                if (dslContentLine1Item == null || !dslContentLine1Item.isJsonObject()) {
                    continue;
                }
                JsonObject dslLine = dslContentLine1Item.getAsJsonObject();
                if (!"spuPrice".equals(o.k(dslLine, "dataType", null))) {
                    continue;
                }
                JsonArray dslTexts = o.e(dslLine, "texts");
                if (dslTexts == null) {
                    continue;
                }

                for (JsonElement dslTextElement : dslTexts) {
                    if (dslTextElement == null || !dslTextElement.isJsonObject()) {
                        continue;
                    }
                    JsonObject dslText = dslTextElement.getAsJsonObject();
                    if (!"finalPrice".equals(o.k(dslText, "textType", null))) {
                        continue;
                    }

                    String resolvedText = o.k(dslText, "text", "");
                    if (TextUtils.isEmpty(resolvedText)) {
                        continue;
                    }

                    float measuredTextWidth = bold16Paint.measureText(resolvedText);
                    // Scaled mode fits when the width rounded up is at most the available width;
                    // the other mode needs a strictly smaller width, so 101.0 against 101 fits in
                    // scaled mode only.
                    boolean singleLineFits = uiScaleEnabled
                            ? Math.ceil(measuredTextWidth) <= effectiveAvailableWidth
                            : measuredTextWidth < effectiveAvailableWidth;
                    int targetFontSizeDp = singleLineFits ? 16 : 14;

                    JsonObject frontStyle = o.g(dslText, "frontStyle");
                    if (frontStyle == null) {
                        frontStyle = new JsonObject();
                        dslText.add("frontStyle", frontStyle);
                    }
                    frontStyle.addProperty("fontSize", targetFontSizeDp);
                    // Only the first finalPrice text of each spuPrice line is adjusted.
                    break;
                }
            }
        }
        return uiScaleEnabled;
    }

    /**
     * 从 Horn 配置加载图片比例采样率
     */
    public static void loadSampleRateFromHorn() {
        // The sample rate comes from the full configuration map returned by HornConfigManager; a
        // null map or a missing or non-integer key gives 500.
        JSONObject hornConfigAll = HornConfigManager.getInstance().getHornAllConfig();
        pictureRatioSampleRate = hornConfigAll != null
                ? hornConfigAll.optInt("shopCardPictureRatioSampleRate", 500)
                : 500;
    }
}
