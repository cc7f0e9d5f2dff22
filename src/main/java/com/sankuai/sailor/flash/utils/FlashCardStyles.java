/*
 * Turns a card command into a rich-text layout description as Gson JSON. The command carries an
 * itemKey, a data object, an optional style.customProperty, a uiScaleEnabled flag and a cardType.
 * buildItem picks one builder by itemKey. Each builder reads fields from data and makes styled
 * text, placeholder or image entries. Most builders pass these entries to buildContainer, which
 * returns an object with attContents, icon and style, but buildPickUpIcon returns only
 * attContents. Theme tokens come through ResolvedValues with literal fallbacks, and the price
 * builder measures text with an Android Paint to decide whether the origin price still fits.
 */
package com.sankuai.sailor.flash.utils;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.collection.d;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.facebook.react.o;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.dynamiclayout.utils.log.JsonPairs;
import com.sankuai.sailor.ThemeManager;
import com.sankuai.sailor.homepage.k3.net.HomePageHornSwitches;
import com.sankuai.sailor.homepage.utils.ScaleManager;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.rallavik.android.i18n.client.I18nClient;

import java.util.Map;

import org.json.JSONObject;

/**
 * Holds no instance state and every member is static, so builders need no setup. Their outside
 * inputs are the current theme, the display density, typeface lookup, a home-page AB switch and
 * the scale factor.
 */
public final class FlashCardStyles {

    // ======================================================================
    // Public API
    // ======================================================================

    public static JsonObject buildItem(JsonObject command) {
        // The itemKey chooses the builder. A key that matches no case, including an empty one,
        // falls through to default and yields an empty JsonObject with no attContents, icon or
        // style.
        String itemKey = o.k(command, "itemKey", "");
        switch (itemKey) {
            case "spuName":
                return buildSpuName(command);
            case "spuDesc":
                return buildSpuDesc(command);
            case "spuDrawlinePrice":
                return buildSpuDrawlinePrice(command);
            case "spuPrice":
                return buildSpuPrice(command);
            case "spuFinalPrice":
                return buildSpuFinalPrice(command);
            case "alienSpuFinalPrice":
                return buildAlienSpuFinalPrice(command);
            case "shopAvgSpend":
                return buildShopAvgSpend(command);
            case "shopName":
            // The shopName and subCardTitle keys share one builder, which itself branches on
            // itemKey to choose the font.
            case "subCardTitle":
                return buildShopName(command);
            case "shopLogo":
                return buildShopLogo(command);
            case "shopScore":
                return buildShopScore(command);
            case "shopCategory":
                return buildShopCategory(command);
            case "shopSaleInfo":
                return buildShopSaleInfo(command);
            case "pickUp":
                return buildPickUp(command);
            case "pickUpIcon":
            // These two keys share a builder that reads the data field named after the itemKey
            // itself, so each key finds its own image entry.
            case "featureLabel":
                return buildPickUpIcon(command);
            case "foodPrepareTime":
                return buildFoodPrepareTime(command);
            case "deliveryTime":
                return buildDeliveryTime(command);
            case "distance":
                return buildDistance(command);
            case "deliveryFee":
            // Both fee keys give the same layout, since the builder never reads itemKey.
            case "productDeliveryFee":
                return buildProductDeliveryFee(command);
            case "minCostPrice":
                return buildMinCostPrice(command);
            case "shippingFreeIcon":
                return buildShippingFreeIcon(command);
            case "spuDBLRowName":
                return buildSpuDBLRowName(command);
            case "brandName":
                return buildBrandName(command);
            case "newShopLabel":
                return buildNewShopLabel(command);
            case "outOfRangeInfo":
                return buildOutOfRangeInfo(command);
            default:
                return new JsonObject();
        }
    }

    /**
     * Shallow merge: each entry of source is written into target with JsonObject.add, which
     * replaces any same-named entry already there. Builders call this after setting their
     * defaults, so style overrides win, for example a source fontSize of 16 replaces a default of
     * 14. An empty source leaves target unchanged.
     */
    public static void copyProperties(JsonObject target, JsonObject source) {
        for (String key : source.keySet()) {
            target.add(key, source.get(key));
        }
    }

    /**
     * Forwards to measureTextWidth with the size widened to float. The size is the second argument
     * there, so the argument order differs between the two methods.
     */
    public static float measureTextWidthPx(int textSizeSp, String text, String typefaceName) {
        return measureTextWidth(text, textSizeSp, typefaceName);
    }

    /**
     * Scales by the display density from the context's resources. For example, 4 dp at density 3.0
     * gives 12 px, and at density 1.0 the value is unchanged.
     */
    public static float dpToPx(float dp) {
        float density = SecurityHelper.getContext().getResources().getDisplayMetrics().density;
        return dp * density;
    }

    // ======================================================================
    // Container construction
    // ======================================================================

    public static JsonObject buildContainer(String text, String icon, JsonArray children, JsonObject style) {
        // The children are copied into a new array, so the caller's array is not changed by the
        // caption that may be appended below.
        JsonArray attContents = new JsonArray();
        if (children != null) {
            for (JsonElement child : children) {
                attContents.add(child);
            }
        }
        // The caption text item is added after all children, so it always renders last. It is
        // styled from the caption.large theme tokens, each with a literal fallback, and an empty
        // or null text adds nothing.
        if (!TextUtils.isEmpty(text)) {
            JsonObject textItem = JsonPairs.buildPair("type", "text", "text", text);
            textItem.addProperty("color", ResolvedValues.resolveColor("system.color.neutral.secondaryText", "#555555"));
            textItem.addProperty("fontSize", ResolvedValues.resolveInt("system.typography.caption.large.fontSize", 12));
            textItem.addProperty("fontFamily", "KeeTa-Regular");
            textItem.addProperty("fontWeight", ResolvedValues.resolveInt("system.typography.caption.large.fontWeight", 400));
            textItem.addProperty("lineHeight", ResolvedValues.resolveInt("system.typography.caption.large.lineHeight", 16));
            attContents.add(textItem);
        }
        JsonObject container = new JsonObject();
        container.add("attContents", attContents);
        // Null icon and null style are normalised to an empty string and an empty object, so the
        // result always has all three keys.
        container.addProperty("icon", icon != null ? icon : "");
        container.add("style", style != null ? style : new JsonObject());
        return container;
    }

    // ======================================================================
    // Text measurement
    // ======================================================================

    public static float measureTextWidth(String text, float textSizePx, String typefaceName) {
        // Empty text or a zero size returns 0 without building a Paint.
        if (TextUtils.isEmpty(text) || textSizePx == 0) {
            return 0f;
        }
        Paint paint = new Paint();
        paint.setTextSize(textSizePx);
        // An empty typeface name measures with the platform default typeface instead of a named
        // font. The price builder relies on this when scaling is off.
        if (TextUtils.isEmpty(typefaceName)) {
            paint.setTypeface(Typeface.DEFAULT);
        } else {
            paint.setTypeface(TypefaceUtil.getTypeface(typefaceName));
        }
        Rect textRect = new Rect();
        // getTextBounds gives the tight pixel box of the glyphs. The result is that box's integer
        // width as a float, not the advance width used for layout.
        paint.getTextBounds(text, 0, text.length(), textRect);
        return textRect.width();
    }

    // ======================================================================
    // Item builders
    // ======================================================================

    private static JsonObject buildSpuName(JsonObject command) {
        // Single bold-ish text entry from data.name. An empty name gives a container with empty
        // attContents and an empty style object.
        JsonObject data = o.g(command, "data");
        String text = o.k(data, "name", "");
        JsonArray children = new JsonArray();
        if (!TextUtils.isEmpty(text)) {
            JsonObject textItem = JsonPairs.buildPair("type", "text", "text", text);
            textItem.addProperty("color", "#222222");
            textItem.addProperty("fontFamily", "KeeTa-Medium");
            textItem.addProperty("fontSize", 12);
            textItem.addProperty("fontWeight", 500);
            children.add(textItem);
        }
        JsonObject style = new JsonObject();
        return buildContainer(null, null, children, style);
    }

    /**
     * Same shape as the name builder, but uses the grey regular style from data.description and
     * passes no style, so buildContainer supplies an empty one.
     */
    private static JsonObject buildSpuDesc(JsonObject command) {
        JsonObject data = o.g(command, "data");
        String text = o.k(data, "description", "");
        JsonArray children = new JsonArray();
        if (!TextUtils.isEmpty(text)) {
            JsonObject textItem = JsonPairs.buildPair("type", "text", "text", text);
            textItem.addProperty("color", "#737373");
            textItem.addProperty("fontSize", 12);
            textItem.addProperty("fontFamily", "KeeTa-Regular");
            children.add(textItem);
        }
        return buildContainer(null, null, children, null);
    }

    private static JsonObject buildSpuDrawlinePrice(JsonObject command) {
        JsonObject data = o.g(command, "data");
        // The data textColor is used as the text color as-is, with no fallback in this method.
        String textColorFromData = o.k(data, "textColor", "");
        JsonObject drawLinePriceObj = o.g(data, "drawLinePrice");
        String text = o.k(drawLinePriceObj, "displayText", "");
        JsonArray children = new JsonArray();
        if (!TextUtils.isEmpty(text)) {
            JsonObject textItem = JsonPairs.buildPair("type", "text", "text", text);
            textItem.addProperty("fontFamily", "KeeTa-Regular");
            textItem.addProperty("fontSize", 10);
            textItem.addProperty("color", textColorFromData);
            textItem.addProperty("fontWeight", 400);
            // The oblique-line-through decoration marks this as the struck, pre-discount price.
            textItem.addProperty("textDecoration", "oblique-line-through");
            children.add(textItem);
        }
        return buildContainer(null, null, children, null);
    }

    private static JsonObject buildSpuPrice(JsonObject command) {
        JsonObject data = o.g(command, "data");

        JsonObject finalPriceObj = o.g(data, "finalPrice");
        // showCurrency picks which price field is shown: true reads displayText, false reads
        // displayAmount. The origin price below makes the same choice independently.
        String finalPriceKey = o.b(finalPriceObj, "showCurrency", true) ? "displayText" : "displayAmount";
        String finalPriceText = o.k(finalPriceObj, finalPriceKey, "");

        JsonObject originPriceObj = o.g(data, "originPrice");
        String originPriceKey = o.b(originPriceObj, "showCurrency", true) ? "displayText" : "displayAmount";
        String originPriceText = o.k(originPriceObj, originPriceKey, "");

        JsonObject style = o.g(command, "style");
        JsonObject customProperty = o.g(style, "customProperty");
        // A missing customProperty becomes an empty object, so the lookups and the deepCopy below
        // run on a non-null object.
        if (customProperty == null) {
            customProperty = new JsonObject();
        }

        String finalPriceTextColor = o.k(data, "finalPriceTextColor", "#222222");

        JsonObject originPriceStyles = o.g(customProperty, "originPriceStyles");
        originPriceStyles = originPriceStyles != null ? originPriceStyles : new JsonObject();

        JsonObject finalPriceStyles = o.g(customProperty, "finalPriceStyles");
        finalPriceStyles = finalPriceStyles != null ? finalPriceStyles : new JsonObject();

        float finalPriceMaxWidth = o.c(customProperty, "finalPriceMaxWidth", 55f);

        // The copy keeps the command's own style untouched while the three price-specific keys are
        // removed. Whatever remains in customProperty becomes the outer textStyle.
        JsonObject textStyle = customProperty.deepCopy();
        textStyle.remove("originPriceStyles");
        textStyle.remove("finalPriceStyles");
        textStyle.remove("finalPriceMaxWidth");

        JsonArray attContents = new JsonArray();

        boolean uiScaleEnabled = o.b(command, "uiScaleEnabled", false);

        // With scaling on, the 14 and 12 base sizes are passed through ScaleManager. With it off
        // they are used as raw pixel sizes.
        float finalPriceTextSizePx = uiScaleEnabled ? ScaleManager.scaleByDefaultFactor(14f) : 14f;
        float originPriceTextSizePx = uiScaleEnabled ? ScaleManager.scaleByDefaultFactor(12f) : 12f;

        // Both widths are measured on the text after I18nClient.applyReplaceRules. With scaling
        // on, the sizes are converted from dp to px and the named KeeTa fonts are used; with it
        // off, the default typeface is used.
        float finalPriceTextWidth = measureTextWidth(I18nClient.applyReplaceRules(finalPriceText), uiScaleEnabled ? dpToPx(finalPriceTextSizePx) : finalPriceTextSizePx, uiScaleEnabled ? "KeeTa-Medium" : "");
        float originPriceTextWidth = measureTextWidth(I18nClient.applyReplaceRules(originPriceText), uiScaleEnabled ? dpToPx(originPriceTextSizePx) : originPriceTextSizePx, uiScaleEnabled ? "KeeTa-Regular" : "");

        // The origin price is left out when both prices together exceed twice the max width.
        float maxWidth = uiScaleEnabled ? dpToPx(finalPriceMaxWidth * 2f) : finalPriceMaxWidth * 2f;
        // The 4 dp gap is only counted when an origin price exists and scaling is on. Worked
        // example, scaling off, finalPriceMaxWidth 55: the limit is 110, and widths 60 + 0 + 55 =
        // 115 exceed it, so shouldUseNewLayout is true. With scaling on at density 2, the limit
        // becomes 220 px and the gap 8 px.
        float replaceWidth = (TextUtils.isEmpty(originPriceText) ? 0 : (uiScaleEnabled ? dpToPx(4f) : 0f));
        boolean shouldUseNewLayout = finalPriceTextWidth + replaceWidth + originPriceTextWidth > maxWidth;

        // The final price is added whenever its text is non-empty, whatever the width check
        // decided. The finalPriceStyles entries are applied last, so they can replace its color,
        // font and size.
        if (!TextUtils.isEmpty(finalPriceText)) {
            JsonObject finalPriceItem = JsonPairs.buildPair("type", "text", "text", finalPriceText);
            finalPriceItem.addProperty("color", finalPriceTextColor);
            finalPriceItem.addProperty("fontFamily", "KeeTa-Medium");
            finalPriceItem.addProperty("fontSize", 14);
            copyProperties(finalPriceItem, finalPriceStyles);
            attContents.add(finalPriceItem);
        }

        // The origin price and its 4-unit placeholder are added only when there is origin text and
        // both prices fit. Otherwise the entry shows only the final price.
        if (!TextUtils.isEmpty(originPriceText) && !shouldUseNewLayout) {
            JsonObject placeholder = new JsonObject();
            placeholder.addProperty("type", "placeholder");
            placeholder.addProperty("width", 4);
            attContents.add(placeholder);

            JsonObject originItem = new JsonObject();
            originItem.addProperty("type", "text");
            originItem.addProperty("text", originPriceText);
            originItem.addProperty("backgroundColor", "clear");
            originItem.addProperty("color", "#808080");
            originItem.addProperty("fontFamily", "KeeTa-Regular");
            originItem.addProperty("fontSize", 12);
            originItem.addProperty("fontWeight", 400);
            // The AB strategy switch chooses a straight strike-through over the oblique one. The
            // same switch appears in the delivery fee builder.
            originItem.addProperty("textDecoration", HomePageHornSwitches.isHomePageGridAbStrategyE()
                    ? "line-through" : "oblique-line-through");
            // Entries from originPriceStyles override the defaults set above, including the grey
            // color and the decoration.
            copyProperties(originItem, originPriceStyles);
            attContents.add(originItem);
        }

        JsonObject container = new JsonObject();
        container.add("textStyle", textStyle);
        // The remaining customProperty keys reach the renderer as style.textStyle.
        return buildContainer("", "", attContents, container);
    }

    private static JsonObject buildSpuFinalPrice(JsonObject command) {
        JsonObject data = o.g(command, "data");
        JsonObject finalPriceObj = o.g(data, "finalPrice");
        // Unlike buildSpuPrice, this always uses displayText and ignores showCurrency.
        String text = o.k(finalPriceObj, "displayText", "");
        JsonObject style = o.g(command, "style");
        JsonObject customProperty = o.g(style, "customProperty");
        if (customProperty == null) {
            customProperty = new JsonObject();
        }
        JsonArray children = new JsonArray();
        if (!TextUtils.isEmpty(text)) {
            JsonObject textItem = JsonPairs.buildPair("type", "text", "text", text);
            textItem.addProperty("color", "#222222");
            textItem.addProperty("fontSize", 14);
            textItem.addProperty("fontFamily", "KeeTa-Medium");
            // The whole customProperty, with no keys removed, is merged onto the text entry, so
            // any key in it overrides the color, size and font defaults.
            copyProperties(textItem, customProperty);
            children.add(textItem);
        }
        return buildContainer("", "", children, null);
    }

    private static JsonObject buildAlienSpuFinalPrice(JsonObject command) {
        JsonObject data = o.g(command, "data");
        String textColorFromData = o.k(data, "textColor", "");
        String currency = o.k(o.g(data, "finalPrice"), "currency", "");
        String displayAmount = o.k(o.g(data, "finalPrice"), "displayAmount", "");

        // An empty value here falls back to "en". Only the exact value "ar" takes the amount-first
        // order.
        String currentLocale = d.a();
        if (TextUtils.isEmpty(currentLocale)) {
            currentLocale = "en";
        }

        JsonArray attContents = new JsonArray();
        // For "ar" the amount comes first at size 14, then a 2-unit placeholder and the currency
        // at size 10. The other branch reverses the order, so the currency sits before the amount.
        if ("ar".equals(currentLocale)) {
            if (!TextUtils.isEmpty(displayAmount)) {
                JsonObject amountItem = JsonPairs.buildPair("type", "text", "text", displayAmount);
                amountItem.addProperty("fontFamily", "KeeTa-Medium");
                amountItem.addProperty("fontSize", 14);
                amountItem.addProperty("color", textColorFromData);
                attContents.add(amountItem);
            }
            // The placeholder goes with the second piece, so it appears only when that piece is
            // non-empty, even if the first piece was empty.
            if (!TextUtils.isEmpty(currency)) {
                JsonObject placeholder = new JsonObject();
                placeholder.addProperty("type", "placeholder");
                placeholder.addProperty("width", 2);
                attContents.add(placeholder);

                JsonObject currencyItem = new JsonObject();
                currencyItem.addProperty("type", "text");
                currencyItem.addProperty("text", currency);
                currencyItem.addProperty("fontFamily", "KeeTa-Medium");
                currencyItem.addProperty("fontSize", 10);
                currencyItem.addProperty("color", textColorFromData);
                attContents.add(currencyItem);
            }
        } else {
            // Default order, for example a currency and an amount of 12.50 give currency,
            // placeholder, amount. Both texts use the data textColor.
            if (!TextUtils.isEmpty(currency)) {
                JsonObject currencyItem = JsonPairs.buildPair("type", "text", "text", currency);
                currencyItem.addProperty("fontFamily", "KeeTa-Medium");
                currencyItem.addProperty("fontSize", 10);
                currencyItem.addProperty("color", textColorFromData);
                attContents.add(currencyItem);
            }
            if (!TextUtils.isEmpty(displayAmount)) {
                JsonObject placeholder = new JsonObject();
                placeholder.addProperty("type", "placeholder");
                placeholder.addProperty("width", 2);
                attContents.add(placeholder);

                JsonObject amountItem = new JsonObject();
                amountItem.addProperty("type", "text");
                amountItem.addProperty("text", displayAmount);
                amountItem.addProperty("fontFamily", "KeeTa-Medium");
                amountItem.addProperty("fontSize", 14);
                amountItem.addProperty("color", textColorFromData);
                attContents.add(amountItem);
            }
        }

        return buildContainer(null, null, attContents, null);
    }

    private static JsonObject buildShopAvgSpend(JsonObject command) {
        JsonObject data = o.g(command, "data");
        String text = o.k(data, "shopAvgSpend", "");
        // The data text becomes the caption, so it gets the caption.large theme styling from
        // buildContainer.
        return buildContainer(text, null, null, null);
    }

    private static JsonObject buildShopName(JsonObject command) {
        JsonObject data = o.g(command, "data");
        o.g(command, "style");
        String itemKey = o.k(command, "itemKey", "");
        String text = o.k(data, "name", "");
        JsonArray attContents = new JsonArray();

        if (!TextUtils.isEmpty(text)) {
            JsonObject textStyleForShop = new JsonObject();
            String cardType = o.k(command, "cardType", "");
            String fontFamily;
            // SemiBold is used only for the shopName key on card types in the FeedsCommonShopCard
            // list. The subCardTitle key always gets Medium.
            if (TextUtils.equals(itemKey, "shopName")) {
                fontFamily = FeedCardType.FeedsCommonShopCard.getShopCardNames().contains(cardType)
                        ? "KeeTa-SemiBold" : "KeeTa-Medium";
            } else {
                fontFamily = "KeeTa-Medium";
            }
            textStyleForShop.addProperty("type", "text");
            textStyleForShop.addProperty("text", text);
            textStyleForShop.addProperty("color", ResolvedValues.resolveColor("system.color.neutral.primaryText", "#000000"));
            textStyleForShop.addProperty("fontFamily", fontFamily);
            // Card types in the shop-card list get no explicit fontWeight, and every other card
            // type gets 500.
            if (!FeedCardType.FeedsCommonShopCard.getShopCardNames().contains(cardType)) {
                textStyleForShop.addProperty("fontWeight", 500);
            }
            int defaultFontSize = ResolvedValues.resolveInt("system.typography.subheading.medium.fontSize", 14);
            // A positive data fontSize wins. Zero or a negative value falls back to the theme
            // subheading size, for example 0 gives 14 when the token is absent.
            int configFontSize = o.d(data, "fontSize", defaultFontSize);
            textStyleForShop.addProperty("fontSize", configFontSize > 0 ? configFontSize : defaultFontSize);
            textStyleForShop.addProperty("lineHeight", ResolvedValues.resolveInt("system.typography.subheading.medium.lineHeight", 19));
            attContents.add(textStyleForShop);
        }

        // A subCardTitle in data is appended after the name with the same subheading tokens. Both
        // can appear together.
        String subCardTitle = o.k(data, "subCardTitle", "");
        if (!TextUtils.isEmpty(subCardTitle)) {
            JsonObject subCardTitleStyle = JsonPairs.buildPair("type", "text", "text", subCardTitle);
            subCardTitleStyle.addProperty("color", ResolvedValues.resolveColor("system.color.neutral.primaryText", "#000000"));
            subCardTitleStyle.addProperty("fontFamily", "KeeTa-Medium");
            subCardTitleStyle.addProperty("fontSize", ResolvedValues.resolveInt("system.typography.subheading.medium.fontSize", 14));
            subCardTitleStyle.addProperty("lineHeight", ResolvedValues.resolveInt("system.typography.subheading.medium.lineHeight", 19));
            attContents.add(subCardTitleStyle);
        }

        // The outer style fixes textStyle.lineHeight at 21, apart from the per-entry token line
        // heights.
        JsonObject textStyle21 = new JsonObject();
        textStyle21.addProperty("lineHeight", 21f);
        JsonObject outerStyle = new JsonObject();
        outerStyle.add("textStyle", textStyle21);

        return buildContainer("", "", attContents, outerStyle);
    }

    private static JsonObject buildShopLogo(JsonObject command) {
        JsonObject data = o.g(command, "data");
        JsonObject logoObj = o.g(data, "logo");
        String picUrl = o.k(logoObj, "picUrl", "");
        // A missing width or height is written as 0. The values are placed into the image style
        // without scaling.
        float scaledWidth = o.c(logoObj, "width", 0f);
        float scaledHeight = o.c(logoObj, "height", 0f);

        JsonObject style = o.g(command, "style");
        JsonObject customProperty = o.g(style, "customProperty");
        // Copying customProperty keeps the command's own object unchanged when width and height
        // are written. Those two writes replace any width or height that customProperty held.
        JsonObject imageStyle = customProperty != null ? customProperty.deepCopy() : new JsonObject();
        imageStyle.addProperty("width", scaledWidth);
        imageStyle.addProperty("height", scaledHeight);

        JsonObject outerStyle = new JsonObject();
        outerStyle.add("imageStyle", imageStyle);

        // The logo URL becomes the container icon, with no text entries. Only the image style is
        // set.
        return buildContainer(null, picUrl, null, outerStyle);
    }

    private static JsonObject buildShopScore(JsonObject command) {
        JsonObject data = o.g(command, "data");
        JsonObject shopScoreInfo = o.g(data, "shopScoreInfo");
        String icon = o.k(shopScoreInfo, "icon", "");
        String score = o.k(shopScoreInfo, "score", "");
        String reviewsCntText = o.k(shopScoreInfo, "reviewsCntText", "");
        JsonArray attContents = new JsonArray();

        // The score and the review count are separate entries in that order, primary and secondary
        // text color. Either is left out when its text is empty, and the score icon is passed as
        // the container icon.
        if (!TextUtils.isEmpty(score)) {
            JsonObject scoreRichText = JsonPairs.buildPair("type", "text", "text", score);
            scoreRichText.addProperty("color", ResolvedValues.resolveColor("system.color.neutral.primaryText", "#000000"));
            scoreRichText.addProperty("fontSize", ResolvedValues.resolveInt("system.typography.body.medium.fontSize", 12));
            scoreRichText.addProperty("fontFamily", "KeeTa-Medium");
            scoreRichText.addProperty("lineHeight", ResolvedValues.resolveInt("system.typography.body.medium.lineHeight", 16));
            attContents.add(scoreRichText);
        }

        if (!TextUtils.isEmpty(reviewsCntText)) {
            JsonObject reviewRichText = JsonPairs.buildPair("type", "text", "text", reviewsCntText);
            reviewRichText.addProperty("color", ResolvedValues.resolveColor("system.color.neutral.secondaryText", "#555555"));
            reviewRichText.addProperty("fontSize", ResolvedValues.resolveInt("system.typography.body.medium.fontSize", 12));
            reviewRichText.addProperty("fontFamily", "KeeTa-Regular");
            reviewRichText.addProperty("lineHeight", ResolvedValues.resolveInt("system.typography.body.medium.lineHeight", 16));
            attContents.add(reviewRichText);
        }

        return buildContainer("", icon, attContents, null);
    }

    private static JsonObject buildShopCategory(JsonObject command) {
        JsonObject data = o.g(command, "data");
        // Plain caption built only from data.shopCategoryName.
        String text = o.k(data, "shopCategoryName", "");
        return buildContainer(text, null, null, null);
    }

    private static JsonObject buildShopSaleInfo(JsonObject command) {
        JsonObject data = o.g(command, "data");
        JsonObject shopSaleInfo = o.g(data, "shopSaleInfo");
        // Caption built from shopSaleInfo.displayText.
        String text = o.k(shopSaleInfo, "displayText", "");
        return buildContainer(text, null, null, null);
    }

    private static JsonObject buildPickUp(JsonObject command) {
        JsonObject data = o.g(command, "data");
        String text = o.k(data, "text", "");
        boolean uiScaleEnabled = o.b(command, "uiScaleEnabled", false);
        // The size is stored as a float so a scaled value such as 13.2 is kept without rounding.
        // Without scaling it is 12.
        float fontSizePx = uiScaleEnabled ? ScaleManager.scaleByDefaultFactor(12f) : 12f;
        JsonArray attContents = new JsonArray();
        if (!TextUtils.isEmpty(text)) {
            JsonObject textItem = JsonPairs.buildPair("type", "text", "text", text);
            textItem.addProperty("color", "#00A83E");
            textItem.addProperty("fontSize", fontSizePx);
            textItem.addProperty("fontFamily", "KeeTa-Medium");
            textItem.addProperty("fontWeight", 500);
            attContents.add(textItem);
        }
        return buildContainer(null, null, attContents, null);
    }

    private static JsonObject buildPickUpIcon(JsonObject command) {
        String itemKey = o.k(command, "itemKey", "");
        JsonObject data = o.g(command, "data");
        JsonObject iconAndText = o.g(data, itemKey);
        String picUrl = o.k(iconAndText, "picUrl", "");
        float width = o.c(iconAndText, "width", 0f);
        float height = o.c(iconAndText, "height", 0f);
        JsonArray attContents = new JsonArray();
        // The image entry is always added, even with an empty picUrl. Width and height are taken
        // as given.
        JsonObject imageItem = JsonPairs.buildPair("type", "image", "src", picUrl);
        imageItem.addProperty("width", width);
        imageItem.addProperty("height", height);
        attContents.add(imageItem);
        // The result holds only attContents, with no icon or style keys, because it is built here
        // instead of by buildContainer.
        JsonObject style = new JsonObject();
        style.add("attContents", attContents);
        return style;
    }

    private static JsonObject buildFoodPrepareTime(JsonObject command) {
        JsonObject data = o.g(command, "data");
        String desc = o.k(data, "diningReadyTimeDesc", "");
        String iconUrl = o.k(data, "diningReadyTimeIconUrl", "");
        // Both the description and its icon come straight from data. An empty description gives
        // only an icon container.
        return buildContainer(desc, iconUrl, null, null);
    }

    private static JsonObject buildDeliveryTime(JsonObject command) {
        JsonObject data = o.g(command, "data");
        String text = o.k(data, "deliveryTimeDesc", "");
        String icon = o.k(data, "deliveryTimeIconUrl", "");
        return buildContainer(text, icon, null, null);
    }

    private static JsonObject buildDistance(JsonObject command) {
        JsonObject data = o.g(command, "data");
        JsonObject distanceObj = o.g(data, "distance");
        // The text comes from the nested distance object, while the icon URL is read from data
        // itself.
        String text = o.k(distanceObj, "desc", "");
        String icon = o.k(data, "distanceIconUrl", "");
        return buildContainer(text, icon, null, null);
    }

    private static JsonObject buildProductDeliveryFee(JsonObject command) {
        JsonArray attContents = new JsonArray();
        JsonObject data = o.g(command, "data");

        JsonObject originTextObj = o.g(data, "deliveryFee");
        boolean disableShowDrawLine = o.b(data, "disableShowDrawLineDeliveryFee", false);
        JsonObject finalFeeInfoObj = o.g(data, "finalDeliveryFeeInfo");

        String originText = o.k(originTextObj, "displayText", "");
        String finalText = o.k(o.g(finalFeeInfoObj, "price"), "displayText", "");
        // The final fee counts as free when its display text exists and its price amount is 0.
        boolean finalTextIsFree = !TextUtils.isEmpty(finalText)
                && o.d(o.g(finalFeeInfoObj, "price"), "amount", 0) == 0;
        String finalTextCondition = o.k(finalFeeInfoObj, "priceCondition", "");
        boolean shouldShowFinalText = false;
        // The final fee is shown only when both texts exist and the origin amount is strictly
        // greater. For example, origin 500 against final 0 shows it, while equal amounts of 300 do
        // not.
        if (!TextUtils.isEmpty(finalText) && !TextUtils.isEmpty(originText)) {
            int originAmount = o.d(originTextObj, "amount", 0);
            int finalAmount = o.d(o.g(finalFeeInfoObj, "price"), "amount", 0);
            shouldShowFinalText = originAmount > finalAmount;
        }

        int davFontSize = ResolvedValues.resolveInt("system.typography.caption.large.fontSize", 12);

        String originFontSizeColor = ResolvedValues.resolveColor("system.color.neutral.secondaryText", "#555555");
        boolean shouldUseMedium = HomePageHornSwitches.isHomePageGridAbStrategyE();
        // The green shade for a free final fee depends on the AB switch, which also decides
        // whether dynamic-colored text gets weight 500.
        String finalTextColorRaw = shouldUseMedium ? "#00A83E" : "#00A175";

        // Two icon keys are read, deliveryIconUrl first, and its value is passed into the
        // deliveryIconUrlV2 lookup.
        String deliveryFeeIcon = o.k(data, "deliveryIconUrlV2", o.k(data, "deliveryIconUrl", ""));

        String preColor = o.k(data, "origionDeliveryFeeTextColor", originFontSizeColor);
        String drawLineColor = o.k(data, "drawLineDeliveryFeeTextColor", "#999999");
        String finalColor = o.k(data, "finalDeliveryFeeTextColor", "");

        JsonArray jsonArrayReverse = new JsonArray();
        // A single-space text entry used as a separator. The same object may be added twice:
        // before the origin text and before the condition.
        JsonObject colonObj = JsonPairs.buildPair("type", "text", "text", " ");
        colonObj.addProperty("fontSize", davFontSize);
        colonObj.addProperty("fontFamily", "KeeTa-Regular");

        // A free fee or an explicit finalDeliveryFeeTextColor switches the final text to Medium.
        boolean isDynamicColor = finalTextIsFree || !TextUtils.isEmpty(finalColor);
        String fontFamily = isDynamicColor ? "KeeTa-Medium" : "KeeTa-Regular";

        if (shouldShowFinalText) {
            JsonObject finalTextObj = JsonPairs.buildPair("type", "text", "text", finalText);
            // The color is chosen in this order: an explicit final color, then green when free,
            // then the secondary text color. The weight is 500 only for dynamic color under the
            // switch, 400 when not dynamic, and unset for dynamic color without the switch.
            finalTextObj.addProperty("color", TextUtils.isEmpty(finalColor) ? (finalTextIsFree ? finalTextColorRaw : originFontSizeColor) : finalColor);
            finalTextObj.addProperty("fontSize", davFontSize);
            finalTextObj.addProperty("fontFamily", fontFamily);
            if (isDynamicColor && shouldUseMedium) {
                finalTextObj.addProperty("fontWeight", 500);
            } else if (isDynamicColor == false) {
                finalTextObj.addProperty("fontWeight", 400);
            }
            jsonArrayReverse.add(finalTextObj);
        }

        if (!TextUtils.isEmpty(originText)) {
            // The struck-through origin fee may be hidden when a final fee is already shown.
            boolean shouldSkipOriginText = (jsonArrayReverse.size() > 0) && disableShowDrawLine;
            if (!shouldSkipOriginText) {
                // The separator goes in only when the final fee came first, so a lone origin fee
                // starts the line.
                if (shouldShowFinalText) {
                    jsonArrayReverse.add(colonObj);
                }
                JsonObject tailTextObj = JsonPairs.buildPair("type", "text", "text", originText);
                // When a cheaper final fee is shown, the origin fee becomes a grey, struck-through
                // reference. Otherwise it is the plain fee in the origin color with no strike.
                tailTextObj.addProperty("color", shouldShowFinalText ? drawLineColor : preColor);
                tailTextObj.addProperty("fontSize", davFontSize);
                tailTextObj.addProperty("fontFamily", "KeeTa-Regular");
                if (shouldShowFinalText) {
                    tailTextObj.addProperty("textDecoration", HomePageHornSwitches.isHomePageGridAbStrategyE()
                            ? "line-through" : "oblique-line-through");
                } else {
                    tailTextObj.addProperty("textDecoration", "null");
                }
                jsonArrayReverse.add(tailTextObj);
            }
        }

        // The condition text is always added when present. A separator comes before it if a final
        // fee was shown or origin text exists.
        if (!TextUtils.isEmpty(finalTextCondition)) {
            boolean shouldShowCondition = shouldShowFinalText || !TextUtils.isEmpty(originText);
            if (shouldShowCondition) {
                jsonArrayReverse.add(colonObj);
            }
            JsonObject conditionObj = JsonPairs.buildPair("type", "text", "text", finalTextCondition);
            conditionObj.addProperty("color", "#999999");
            conditionObj.addProperty("fontSize", davFontSize);
            conditionObj.addProperty("fontFamily", "KeeTa-Regular");
            jsonArrayReverse.add(conditionObj);
        }

        // The collected entries are copied in order into attContents: final fee, separator, origin
        // fee, separator, condition.
        for (JsonElement item : jsonArrayReverse) {
            attContents.add(item);
        }
        return buildContainer(null, deliveryFeeIcon, attContents, null);
    }

    private static JsonObject buildMinCostPrice(JsonObject command) {
        JsonObject data = o.g(command, "data");
        JsonObject minCostPriceObj = o.g(data, "minCostPrice");
        // Caption built from minCostPrice.displayText.
        String text = o.k(minCostPriceObj, "displayText", "");
        return buildContainer(text, null, null, null);
    }

    private static JsonObject buildShippingFreeIcon(JsonObject command) {
        JsonObject data = o.g(command, "data");
        JsonObject iconObj = o.g(data, "shippingFreeIcon");
        String picUrl = o.k(iconObj, "picUrl", "");
        // Missing dimensions are written as 0. The icon goes into the container icon with the size
        // under style.imageStyle.
        float iconWidth = o.c(iconObj, "width", 0f);
        float iconHeight = o.c(iconObj, "height", 0f);
        JsonObject imageStyle = new JsonObject();
        imageStyle.addProperty("width", iconWidth);
        imageStyle.addProperty("height", iconHeight);
        JsonObject outerStyle = new JsonObject();
        outerStyle.add("imageStyle", imageStyle);
        return buildContainer(null, picUrl, null, outerStyle);
    }

    private static JsonObject buildSpuDBLRowName(JsonObject command) {
        JsonObject data = o.g(command, "data");
        String text = o.k(data, "name", "");
        JsonObject style = o.g(command, "style");
        JsonObject customProperty = o.g(style, "customProperty");
        if (customProperty == null) {
            customProperty = new JsonObject();
        }
        JsonArray attContents = new JsonArray();
        if (!TextUtils.isEmpty(text)) {
            JsonObject nameRichText = JsonPairs.buildPair("type", "text", "text", text);
            nameRichText.addProperty("backgroundColor", "clear");
            nameRichText.addProperty("color", "#222222");
            nameRichText.addProperty("fontFamily", "KeeTa-Regular");
            nameRichText.addProperty("fontSize", 12);
            nameRichText.addProperty("fontWeight", 400);
            // customProperty is merged after the regular 12-size defaults, so it can turn this
            // into any font, size or color.
            copyProperties(nameRichText, customProperty);
            attContents.add(nameRichText);
        }
        JsonObject textStyle = new JsonObject();
        return buildContainer(null, null, attContents, textStyle);
    }

    private static JsonObject buildBrandName(JsonObject command) {
        JsonObject data = o.g(command, "data");
        String text = o.k(data, "brandName", "");
        JsonArray attContents = new JsonArray();
        if (!TextUtils.isEmpty(text)) {
            JsonObject nameRichText = JsonPairs.buildPair("type", "text", "text", text);
            nameRichText.addProperty("color", "#222222");
            nameRichText.addProperty("fontFamily", "KeeTa-Medium");
            // Size 16 Medium, larger than the other name builders. Nothing here overrides it.
            nameRichText.addProperty("fontSize", 16);
            attContents.add(nameRichText);
        }
        return buildContainer("", "", attContents, null);
    }

    private static JsonObject buildNewShopLabel(JsonObject command) {
        JsonObject data = o.g(command, "data");
        String icon = o.k(data, "icon", "");
        String text = o.k(data, "text", "");
        // attContents stays null when the text is empty. buildContainer treats null children as an
        // empty list, so the result is icon-only.
        JsonArray attContents = null;
        if (!TextUtils.isEmpty(text)) {
            attContents = new JsonArray();
            JsonObject richText = JsonPairs.buildPair("type", "text", "text", text);
            richText.addProperty("color", ResolvedValues.resolveColor("system.color.neutral.primaryText", "#000000"));
            richText.addProperty("fontSize", ResolvedValues.resolveInt("system.typography.body.medium.fontSize", 12));
            richText.addProperty("fontFamily", "KeeTa-Medium");
            richText.addProperty("lineHeight", ResolvedValues.resolveInt("system.typography.body.medium.lineHeight", 16));
            attContents.add(richText);
        }
        return buildContainer("", icon, attContents, null);
    }

    private static JsonObject buildOutOfRangeInfo(JsonObject command) {
        JsonObject data = o.g(command, "data");
        String text = o.k(data, "text", "");
        JsonArray attContents = new JsonArray();
        if (!TextUtils.isEmpty(text)) {
            JsonObject textItem = JsonPairs.buildPair("type", "text", "text", text);
            // The red-orange color is fixed and is not read from the theme.
            textItem.addProperty("color", "#CC3300");
            textItem.addProperty("fontSize", 12);
            textItem.addProperty("fontFamily", "KeeTa-Regular");
            attContents.add(textItem);
        }
        return buildContainer(null, null, attContents, null);
    }

    // ======================================================================
    // Inner classes
    // ======================================================================

    public static final class ResolvedValues {

        /**
         * A String token value is returned as-is. A numeric one is treated as a packed color int
         * and written as eight hex digits in red, green, blue, alpha order. For example, alpha FF
         * with red 12, green 34 and blue 56 gives "#123456FF". Any other type returns the default.
         */
        public static String resolveColor(String tokenPath, String defaultValue) {
            Object resolved = resolveConfigValue(defaultValue, tokenPath);
            if (resolved instanceof String) {
                return (String) resolved;
            }
            if (resolved instanceof Number) {
                int colorValue = ((Number) resolved).intValue();
                return String.format("#%02X%02X%02X%02X",
                        Color.red(colorValue),
                        Color.green(colorValue),
                        Color.blue(colorValue),
                        Color.alpha(colorValue));
            }
            return defaultValue;
        }

        public static int resolveInt(String tokenPath, int defaultValue) {
            // The int default is boxed and passed through, so a missing token comes back as an
            // Integer and takes the Number branch below.
            Object resolved = resolveConfigValue(defaultValue, tokenPath);
            if (resolved instanceof Number) {
                // intValue truncates toward zero, so a token of 14.7 gives 14.
                return ((Number) resolved).intValue();
            }
            try {
                if (resolved instanceof String) {
                    // A numeric string such as "16" parses to 16. A non-numeric string throws and
                    // lands in the catch, so the default is returned.
                    return Integer.parseInt((String) resolved);
                }
            } catch (Exception e) {
                // Not a number; the default is used.
            }
            return defaultValue;
        }

        // Walks the dot-separated token path through the resolved theme data.
        public static Object resolveConfigValue(Object defaultValue, String tokenPath) {
            try {
                Object resolved = ThemeManager.getInstance().getTheme().getResolvedData();
                // Each dot-separated segment goes one level deeper, for example
                // "system.color.neutral.primaryText" takes four steps. Both java.util.Map and
                // org.json JSONObject levels are supported.
                for (String key : tokenPath.split("\\.")) {
                    if (resolved instanceof Map) {
                        resolved = ((Map<?, ?>) resolved).get(key);
                    } else if (resolved instanceof JSONObject) {
                        resolved = ((JSONObject) resolved).has(key) ? ((JSONObject) resolved).get(key) : null;
                    } else {
                        resolved = null;
                    }
                    if (resolved == null) {
                        return defaultValue;
                    }
                }
                return resolved != null ? resolved : defaultValue;
            } catch (Exception e) {
                return defaultValue;
            }
        }
    }
}
