/*
 * Provides the shared field checks that component validators run on a component's JSON data. Each
 * validate method checks one area, such as a card title, pictures, a product or shop list, or
 * display content. It records every failure through addError as a ValidationError carrying the
 * section name, component id and a short message, and returns nothing. List checks prefix messages
 * with the list name and index, and call validatePictures or validateProduct for each entry.
 * getPictureUrl and getPictureScheme try the first picture before fields on the object itself, and
 * findModuleData searches the nested content arrays of product items.
 */
package com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.camera2.internal.f3;

import com.facebook.react.o;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用校验规则：跨领域的可复用校验函数（图片/标题/商品列表等）
 */
public final class ComponentRules {

    /**
     * Appends rather than replaces, so one component can collect several errors from successive
     * checks.
     */
    public static void addError(@NonNull String sectionName, @NonNull String componentId,
                                @NonNull String errorMessage, @NonNull List<ComponentDataValidator.ValidationError> list) {
        list.add(new ComponentDataValidator.ValidationError(sectionName, componentId, errorMessage));
    }

    /**
     * 从 content 嵌套结构中查找指定 type 模块的 data，null 时取第一个有数据的模块
     */
    @Nullable
    public static JsonObject findModuleData(@NonNull JsonArray content, @Nullable String type) {
        // content is an array of arrays of module objects, each with a type and a data object.
        // Example: for [[{type:title,data:{t:1}},{type:spuPrice,data:{p:1}}]], type spuPrice
        // returns {p:1} and a null type returns {t:1}.
        JsonObject fallback = null;
        for (int i = 0; i < content.size(); i++) {
            JsonElement contentEl = content.get(i);
            if (contentEl != null && contentEl.isJsonArray()) {
                JsonArray modules = contentEl.getAsJsonArray();
                for (int j = 0; j < modules.size(); j++) {
                    JsonElement moduleEl = modules.get(j);
                    if (moduleEl != null && moduleEl.isJsonObject()) {
                        JsonObject moduleWrapper = moduleEl.getAsJsonObject();
                        String moduleType = o.k(moduleWrapper, "type", "");
                        JsonObject dataObj = o.g(moduleWrapper, "data");
                        // In both modes, modules with an empty type or with missing or empty data
                        // are skipped.
                        if (!moduleType.isEmpty() && dataObj != null && dataObj.size() != 0) {
                            if (type == null) {
                                // With no type requested, only the first qualifying module is
                                // kept; later ones never replace it.
                                if (fallback == null) {
                                    fallback = dataObj;
                                }
                            } else if (type.equals(moduleType)) {
                                return dataObj;
                            }
                        }
                    }
                }
            }
        }
        // If a type was requested and never matched, the result is null, because fallback is
        // filled only when no type is requested.
        return type == null ? fallback : null;
    }

    /**
     * 取第一张图片的 scheme，兜底 scheme
     */
    @NonNull
    public static String getPictureScheme(@NonNull JsonObject tile) {
        // Only the first element of pictures is used; if it is not an object or its scheme is
        // empty, the object's own scheme field is returned instead.
        JsonArray pictures = o.e(tile, "pictures");
        if (pictures != null && pictures.size() > 0) {

            JsonElement el;
            if ((el = pictures.get(0)) != null && el.isJsonObject()) {
                JsonObject img = el.getAsJsonObject();
                String scheme = o.k(img, "scheme", "");
                if (!TextUtils.isEmpty(scheme)) {
                    return scheme;
                }
            }
        }
        return o.k(tile, "scheme", "");

    }

    /**
     * 取第一张图片的 url，兜底 shopMainPicUrl
     */
    @NonNull
    public static String getPictureUrl(@NonNull JsonObject tile) {
        // Falls back to the object's own shopMainPicUrl when the first picture has no usable url,
        // so an object without pictures can still pass a url check.
        JsonArray pictures = o.e(tile, "pictures");
        if (pictures != null && pictures.size() > 0) {
            JsonElement el;
            if ((el = pictures.get(0)) != null && el.isJsonObject()) {
                JsonObject img = el.getAsJsonObject();
                String url = o.k(img, "url", "");
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
            }
        }
        return o.k(tile, "shopMainPicUrl", "");
    }

    /**
     * cardTitle 存在性校验：非空
     */
    public static void validateCardTitle(@NonNull JsonObject data, @NonNull String sectionName,
                                         @NonNull String componentId, @NonNull ArrayList errors) {
        JsonObject cardTitle = o.g(data, "cardTitle");
        // A missing cardTitle records only cardTitle_missing; the emptiness check runs only when
        // the object exists.
        if (cardTitle == null) {
            addError(sectionName, componentId, "cardTitle_missing", errors);
            return;
        }

        // The title passes if either titleImg or titleText is non-empty.
        if (TextUtils.isEmpty(o.k(cardTitle, "titleImg", "")) && TextUtils.isEmpty(o.k(cardTitle, "titleText", ""))) {
            addError(sectionName, componentId, "cardTitle_empty", errors);
        }

    }

    /**
     * 店铺主图与跳转链接非空校验
     */
    public static void validateShopInfo(@NonNull JsonObject data, @NonNull String sectionName,
                                        @NonNull String componentId, @NonNull ArrayList errors) {
        // The two checks are independent, so one call can add both shopMainPic_missing and
        // shopJumpUrl_missing.
        String shopMainPicUrl = getPictureUrl(data);
        if (TextUtils.isEmpty(shopMainPicUrl)) {
            addError(sectionName, componentId, "shopMainPic_missing", errors);
        }

        String shopJumpUrl = getPictureScheme(data);
        if (TextUtils.isEmpty(shopJumpUrl)) {
            addError(sectionName, componentId, "shopJumpUrl_missing", errors);
        }
    }

    /**
     * pictures 存在性校验 + 图片 url 和 scheme 非空校验
     */
    public static void validatePictures(@NonNull JsonObject data, @NonNull String listName,
                                        int index, @NonNull String sectionName,
                                        @NonNull String componentId, @NonNull ArrayList errors) {
        // Messages carry the list position. Example: listName productList and index 2 give
        // productList[2].pictures_missing.
        String prefix = listName + "[" + index + "].";
        {
            JsonArray pictures = o.e(data, "pictures");
            // When pictures is absent or empty, only pictures_missing is recorded and the url
            // check is skipped. When pictures exist, a fallback shopMainPicUrl still satisfies the
            // url check.
            if (pictures == null || pictures.size() <= 0) {
                addError(sectionName, componentId, prefix + "pictures_missing", errors);
            } else {
                String url = getPictureUrl(data);
                if (TextUtils.isEmpty(url)) {
                    addError(sectionName, componentId, prefix + "picture_url_empty", errors);
                }
            }

            // The scheme check runs whether or not pictures exist, because getPictureScheme can
            // fall back to the item's own scheme.
            String scheme = getPictureScheme(data);
            if (TextUtils.isEmpty(scheme)) {
                addError(sectionName, componentId, prefix + "scheme_empty", errors);
            }
        }
    }

    /**
     * logData 存在性校验
     */
    public static void validateLogData(@NonNull JsonObject data, @NonNull String sectionName,
                                       @NonNull String componentId, @NonNull ArrayList errors) {
        JsonObject logData = o.g(data, "logData");
        if (logData == null) {
            addError(sectionName, componentId, "logData_missing", errors);
        }

    }

    /**
     * useDefaultBgImage == 1 时 jumpUrl 非空
     * <p>useDefaultBgImage != 1 时 titleInfo.curTitleInfo 存在 OR couponArea.couponList 非空 OR benefitStickAreas 非空
     */
    public static void validateDisplayContent(@NonNull JsonObject data, @NonNull String sectionName,
                                              @NonNull String componentId, @NonNull ArrayList errors) {
        // A missing useDefaultBgImage counts as 0, so the content branch applies.
        int useDefaultBgImage = o.d(data, "useDefaultBgImage", 0);
        if (useDefaultBgImage == 1) {
            if (TextUtils.isEmpty(o.k(data, "jumpUrl", ""))) {
                addError(sectionName, componentId, "jumpUrl_empty_when_useDefaultBgImage", errors);
            }
        } else {
            // Content is present if any one of three sources has data, and each later source is
            // checked only while none has been found. Example: no curTitleInfo, an empty
            // couponList and one benefitStickAreas entry passes.
            boolean hasContent = false;
            JsonObject titleInfo = o.g(data, "titleInfo");
            if (titleInfo != null) {
                JsonObject curTitleInfo = o.g(titleInfo, "curTitleInfo");
                if (curTitleInfo != null) {
                    hasContent = true;
                }
            }
            if (!hasContent) {
                JsonObject couponArea = o.g(data, "couponArea");
                if (couponArea != null) {
                    JsonArray couponList = o.e(couponArea, "couponList");
                    if (couponList != null && couponList.size() > 0) {
                        hasContent = true;
                    }
                }
            }
            if (!hasContent) {
                JsonArray benefitStickAreas = o.e(data, "benefitStickAreas");
                if (benefitStickAreas != null && benefitStickAreas.size() > 0) {
                    hasContent = true;
                }
            }
            if (!hasContent) {
                addError(sectionName, componentId, "display_content_missing", errors);
            }
        }

    }

    /**
     * productList 存在性 + 非空 + 每项校验
     */
    public static void validateProductList(@NonNull JsonObject data, @NonNull String sectionName,
                                           @NonNull String componentId, @NonNull ArrayList errors) {
        JsonArray productList = o.e(data, "productList");
        // There are three outcomes: the list is missing, the list is empty (reported with its
        // size, as productList_size_lt_1:actual=0), or each entry is checked.
        if (productList == null) {
            addError(sectionName, componentId, "productList_missing", errors);
        } else if (productList.size() < 1) {
            addError(sectionName, componentId, "productList_size_lt_1:actual=" + productList.size(), errors);

        } else {
            for (int i = 0; i < productList.size(); i++) {
                JsonElement itemEl = productList.get(i);
                // A non-object entry gets its own error and is not validated further; later
                // entries are still checked.
                if (itemEl == null || !itemEl.isJsonObject()) {
                    addError(sectionName, componentId, f3.c(i, "productList[", "]_invalid"), errors);
                } else {
                    JsonObject item = itemEl.getAsJsonObject();
                    validateProduct(item, "productList", i, sectionName, componentId, errors);
                }
            }
        }
    }

    /**
     * 列表中商品项的共用校验
     * 依次校验 pictures、imgBottomLabel/imgCornerLabel 联动、content.spuPrice.finalPrice
     */
    public static void validateProduct(@NonNull JsonObject item, @NonNull String listName,
                                       int index, @NonNull String sectionName,
                                       @NonNull String componentId, @NonNull ArrayList errors) {
        validatePictures(item, listName, index, sectionName, componentId, errors);
        // imgBottomLabel requires imgCornerLabel, but a corner label on its own is allowed.
        if (o.g(item, "imgBottomLabel") != null && o.g(item, "imgCornerLabel") == null) {
            addError(sectionName, componentId, listName + "[" + index + "].imgCornerLabel_missing_when_bottom_label", errors);
        }
        JsonArray content = o.e(item, "content");
        // The price check applies only when content holds at least one module with a non-empty
        // type and data; absent or empty content skips it.
        if (content != null && content.size() != 0 && findModuleData(content, (String) null) != null) {
            JsonObject spuPrice = findModuleData(content, "spuPrice");
            if (spuPrice == null) {
                addError(sectionName, componentId, listName + "[" + index + "].content_spuPrice_missing", errors);
            } else {
                JsonObject finalPriceObj = o.g(spuPrice, "finalPrice");
                // A missing spuPrice module and a spuPrice without a finalPrice displayText both
                // produce the same content_spuPrice_missing message.
                if (finalPriceObj == null || TextUtils.isEmpty(o.k(finalPriceObj, "displayText", ""))) {
                    addError(sectionName, componentId, listName + "[" + index + "].content_spuPrice_missing", errors);
                }

            }
        }
    }

    /**
     * scheme 非空校验
     */
    public static void validateScheme(@NonNull JsonObject data, @NonNull String sectionName,
                                      @NonNull String componentId, @NonNull ArrayList errors) {
        // Reads scheme only from the data object itself, with no picture fallback unlike
        // getPictureScheme.
        String scheme = o.k(data, "scheme", "");
        if (TextUtils.isEmpty(scheme)) {
            addError(sectionName, componentId, "scheme_empty", errors);
        }

    }

    /**
     * shopList 存在性 + 非空校验 + 逐项 pictures 校验
     */
    public static void validateShopList(@NonNull JsonObject data, @NonNull String sectionName,
                                        @NonNull String componentId, @NonNull ArrayList errors) {
        // Same structure as validateProductList, but each shop entry gets only the picture checks,
        // without the label and price checks.
        JsonArray shopList = o.e(data, "shopList");
        if (shopList == null) {
            addError(sectionName, componentId, "shopList_missing", errors);
        } else if (shopList.size() < 1) {
            addError(sectionName, componentId, "shopList_size_lt_1:actual=" + shopList.size(), errors);
        } else {
            for (int i = 0; i < shopList.size(); i++) {
                JsonElement itemEl = shopList.get(i);
                if (itemEl == null || !itemEl.isJsonObject()) {
                    addError(sectionName, componentId, f3.c(i, "shopList[", "]_invalid"), errors);
                } else {
                    JsonObject item = itemEl.getAsJsonObject();
                    validatePictures(item, "shopList", i, sectionName, componentId, errors);
                }
            }
        }
    }

    /**
     * themeShopPageData[index] 的 shopMainPic/shopJumpUrl 非空校验
     */
    public static void validateThemeShopPage(@NonNull JsonObject tile, int index,
                                             @NonNull String sectionName, @NonNull String componentId,
                                             @NonNull ArrayList errors) {
        String prefix = f3.c(index, "themeShopPageData[", "].");
        // Same checks as validateShopInfo, with messages prefixed by the themeShopPageData
        // position.
        String shopMainPicUrl = getPictureUrl(tile);
        if (TextUtils.isEmpty(shopMainPicUrl)) {
            addError(sectionName, componentId, prefix + "shopMainPic_missing", errors);
        }

        String shopJumpUrl = getPictureScheme(tile);
        if (TextUtils.isEmpty(shopJumpUrl)) {
            addError(sectionName, componentId, prefix + "shopJumpUrl_missing", errors);
        }

    }
}
