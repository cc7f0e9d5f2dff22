/*
 * After the shared content-card step, chooses a font size for the final price of qualifying
 * entries in productList. The price text is measured with a semibold Paint against a per-card
 * width. fontSize 16 or 14 is written onto $content.spuPrice.finalPrice, and a matching
 * fontSizeDowngrade flag goes into the entry's logData. Any exception is swallowed, so the element
 * comes back with whatever was written before the failure.
 */
package com.sankuai.sailor.flash.processors;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.sailor.base.statistics.DiscoveryTraceParams;
import com.sankuai.sailor.flash.dynamic.custom.function.KeetaUtils;
import com.sankuai.sailor.homepage.k3.net.HomePageHornSwitches;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;

public final class ShopDishEntranceV3Processor extends ContentCardProcessor {
    @Override
    public final String getTemplateName() {
        return "kflexbox_sailor_c_home_page_header_shop_dish_entrance_v3";
    }

    @NonNull
    @Override
    public final JsonElement processJson(@NonNull JsonElement jsonElement) {
        // The shared step edits the same element in place, so its return value is not kept.
        super.processJson(jsonElement);

        JsonObject jsonObject = jsonElement.getAsJsonObject();
        try {
            if (jsonObject.has("productList")) {
                // A productList that is not an array throws from getAsJsonArray, and the catch
                // below absorbs it.
                JsonArray jsonArray = jsonObject.getAsJsonArray("productList");
                if (jsonArray != null) {
                    int totalWidth;
                    Context context = SecurityHelper.getContext();
                    int screenWidth = c1.e(context);
                    // The grid strategy switch changes only how cardWidth is derived. Both
                    // branches then subtract c1.b(context, 28f) to get the width the price text is
                    // compared against.
                    boolean isHomePageFunnelStartG = HomePageHornSwitches.isHomePageGridAbStrategyG();
                    if (isHomePageFunnelStartG) {
                        // Float.parseFloat throws on a non-numeric string from peekGridItemWidth,
                        // which skips every entry through the catch.
                        int cardWidth = c1.b(SecurityHelper.getContext(), Float.parseFloat(KeetaUtils.peekGridItemWidth(3, 10, 9, 24)));
                        totalWidth = cardWidth - c1.b(context, 28f);
                    } else {
                        // Integer division. Example: screenWidth 1080 with c1.b giving 126 and 84
                        // makes cardWidth (1080-126)/3 = 318 and totalWidth 234.
                        int cardWidth = (screenWidth - c1.b(context, 42f)) / 3;
                        totalWidth = cardWidth - c1.b(context, 28f);
                    }

                    // A single Paint is set up once and reused, so every entry is measured with
                    // the same size and typeface.
                    Paint paint = new Paint();
                    paint.setTextSize(c1.i(context, 16f));
                    paint.setTypeface(TypefaceUtil.getTypeface("KeeTa-SemiBold"));
                    paint.setAntiAlias(true);

                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonElement element = jsonArray.get(i);
                        if (element.isJsonObject()) {
                            JsonObject productObject = element.getAsJsonObject();
                            // An entry qualifies only with $content, an imgCornerLabel object with
                            // a non-empty picUrl, and a non-empty spuPrice.finalPrice.displayText.
                            // Other entries keep their existing fontSize.
                            if (productObject.has("$content")) {
                                if (productObject.has("imgCornerLabel")) {
                                    JsonObject imgCornerLabelObject = com.facebook.react.o.g(productObject, "imgCornerLabel");
                                    if (imgCornerLabelObject != null) {
                                        String picUrl = com.facebook.react.o.k(imgCornerLabelObject, "picUrl", "");
                                        if (!TextUtils.isEmpty(picUrl)) {
                                            JsonObject dataObject = com.facebook.react.o.g(productObject, "$content");

                                            if (dataObject != null) {
                                                JsonObject spuPriceObject = com.facebook.react.o.g(dataObject, "spuPrice");

                                                if (spuPriceObject != null) {
                                                    JsonObject finalPriceObject = com.facebook.react.o.g(spuPriceObject, "finalPrice");
                                                    if (finalPriceObject != null) {
                                                        String displayText = com.facebook.react.o.k(finalPriceObject, "displayText", "");
                                                        if (!TextUtils.isEmpty(displayText)) {
                                                            // price text that does not fit the available width is downgraded to 14
                                                            int fontSize = 16;
                                                            // The test is >=, so text exactly as wide as
                                                            // totalWidth is also downgraded. Example: a measured
                                                            // 240 against 234 gives 14.
                                                            if (paint.measureText(displayText) >= totalWidth) {
                                                                fontSize = 14;
                                                            }
                                                            finalPriceObject.addProperty("fontSize", fontSize);
                                                            JsonObject logDataObject = com.facebook.react.o.g(productObject, "logData");
                                                            // A missing logData is created only when
                                                            // DiscoveryTraceParams.isComplianceFixEnabled() is
                                                            // true. Otherwise the entry gets no downgrade flag.
                                                            if (logDataObject == null && DiscoveryTraceParams.isComplianceFixEnabled()) {
                                                                logDataObject = new JsonObject();
                                                                productObject.add("logData", logDataObject);
                                                            }
                                                            if (logDataObject != null) {
                                                                // 1 means the price was reduced to 14, 0 means it
                                                                // stayed at 16.
                                                                logDataObject.addProperty("fontSizeDowngrade", fontSize == 16 ? 0 : 1);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        return jsonElement;
    }
}
