/*
 * Groups several callback implementations with a static helper that prepares card JSON for
 * display. The MonitorService methods, the constructors and the Throwable callback have empty
 * bodies, and getCommand returns null. dismissDialog closes the dialog it is given, and
 * onEventTrackingSucceeded forwards an Adjust success result to TrafficMonitor. applyContentStyles
 * rewrites each object of a JSON array in place. It adds a "$content" map of typed element data,
 * giving spuPrice text a fontSize that fits the computed column width, and a "$bgStyle" string
 * built from the card's cardBgColorInfo.
 */
package com.dianping.nvnetwork;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;

import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.monitor.MonitorService;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.facebook.react.o;
import com.google.android.gms.internal.mlkit_vision_text_common.zzu;
import com.google.android.gms.internal.mlkit_vision_text_common.zzuz;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.msi.api.shortcut.ShortCutMessageDialog;
import com.sankuai.sailor.flash.dynamic.custom.function.KeetaUtils;
import com.sankuai.sailor.homepage.k3.net.HomePageHornSwitches;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;

import java.util.HashMap;

import rx.functions.Action1;

public final class CardStyleHelper implements MonitorService, zzu, Action1<Throwable>, OnEventTrackingSucceededListener {
    public CardStyleHelper() {
    }

    public CardStyleHelper(int variant) {
    }

    @Override // com.dianping.monitor.MonitorService
    public String getCommand(String key) {
        return null;
    }

    @Override // com.dianping.monitor.MonitorService
    public void flush() {
    }

    @Override // com.dianping.monitor.MonitorService
    public void pv(long j, String str, int i, int i2, int i3, int i4, int i5, int i6) {
    }

    @Override // com.dianping.monitor.MonitorService
    public void pv3(long j, String str, int i, int i2, int i3, int i4, int i5, int i6, String str2) {
    }

    @Override // com.dianping.monitor.MonitorService
    public void pv3(long j, String str, int i, int i2, int i3, int i4, int i5, int i6, String str2, int i7) {
    }

    @Override // com.dianping.monitor.MonitorService
    public void pv4(long j, String str, int i, int i2, int i3, int i4, int i5, int i6, String str2, String str3) {
    }

    @Override // com.dianping.monitor.MonitorService
    public void pv4(long j, String str, int i, int i2, int i3, int i4, int i5, int i6, String str2, String str3, int i7) {
    }

    @Override // com.dianping.monitor.MonitorService
    public void pvCat(long j, String str, int i, int i2, int i3, int i4, int i5, int i6, int i7, String str2, String str3, int i8, String str4, String str5, String str6, HashMap hashMap, HashMap hashMap2, String str7, String str8) {
    }

    public void dismissDialog(ShortCutMessageDialog shortCutMessageDialog) {
        shortCutMessageDialog.dismiss();
    }

    @Override
    public void call(Throwable th) {
    }

    @Override // com.google.android.gms.internal.mlkit_vision_text_common.zzu
    public Object zza(Object obj) {
        return new com.google.mlkit.vision.text.a_2.e((zzuz) obj);
    }

    /**
     * The result is true when at least one object ends with a non-empty "$bgStyle". The "$content"
     * work never sets it, whatever the variable name suggests.
     */
    public static boolean applyContentStyles(JsonArray array) {
        Context context;
        int itemWidth;
        // A null or empty array returns false without touching anything.
        if (array == null || array.size() <= 0) {
            return false;
        }
        boolean containsContent = false;
        for (int i = 0; i < array.size(); i++) {
            // Reset for each item, so an object without usable color info still gets a "$bgStyle"
            // of "".
            String bgStyle = "";
            JsonElement dataItem = array.get(i);
            // Items that are not JSON objects are skipped entirely and receive neither key.
            if (dataItem.isJsonObject()) {
                JsonObject dataObject = dataItem.getAsJsonObject();
                JsonArray elements = o.e(dataObject, "content");
                if (elements != null && elements.size() > 0) {
                    JsonElement child;
                    JsonArray childArray;
                    JsonElement childElement;
                    JsonObject elementObject;
                    JsonObject data;
                    JsonObject finalPrice;
                    String displayText;
                    String childElementType;
                    // Element data is gathered here keyed by element type; since JsonObject.add
                    // replaces an existing key, a later element of the same type overwrites an
                    // earlier one.
                    JsonObject contentObject = new JsonObject();
                    context = SecurityHelper.getContext();
                    int screenWidth = c1.e(context);
                    // width left for the price text; a smaller font is used when it does not fit
                    if(HomePageHornSwitches.isHomePageGridAbStrategyG()) {
                    float itemSpace = Float.parseFloat(KeetaUtils.gridItemWidth(3, 10, 9, 24));
                    itemWidth = c1.b(SecurityHelper.getContext(), itemSpace)
                            - c1.b(context, 28.0f);
                    } else {
                        // Without the switch, the screen width less c1.b(context, 42.0f) is split
                        // three ways, and the same c1.b(context, 28.0f) amount as in the other
                        // branch is taken off.
                        itemWidth = (screenWidth - c1.b(context, 42.0f)) / 3  - c1.b(context, 28.0f);
                    }
                    // The paint carries the size and typeface the price test uses, so measureText
                    // below depends on both settings.
                    Paint paint = new Paint();
                    paint.setTextSize(c1.i(context, 16.0f));
                    paint.setTypeface(TypefaceUtil.getTypeface("KeeTa-SemiBold"));
                    paint.setAntiAlias(true);
                    for (int j = 0; j < elements.size(); j++) {
                        child = elements.get(j);
                        // Only nested arrays inside "content" are scanned, and within them only
                        // object entries; other values are ignored.
                        if (child.isJsonArray()) {
                            childArray = child.getAsJsonArray();
                            for (int k = 0; k < childArray.size(); k++) {
                                childElement = childArray.get(k);
                                if (childElement.isJsonObject()) {
                                    elementObject = childElement.getAsJsonObject();
                                    childElementType = o.k(elementObject, "type", "");
                                    data = o.g(elementObject, "data");
                                    if (TextUtils.equals(childElementType, "spuPrice")) {
                                        finalPrice = o.g(data, "finalPrice");
                                        if (finalPrice != null) {
                                            displayText = o.k(finalPrice, "displayText", "");
                                            // An empty displayText jumps to the next element, so
                                            // that spuPrice element is also left out of
                                            // contentObject.
                                            if (TextUtils.isEmpty(displayText)) {
                                                continue;
                                            }
                                            // The comparison is strict, so with itemWidth 200 a
                                            // text measuring 180 keeps 16, while one measuring 200
                                            // or 210 gets 14.
                                            finalPrice.addProperty("fontSize", paint.measureText(displayText) < ((float) itemWidth) ? Integer.valueOf(16) : Integer.valueOf(14));
                                        }
                                    }
                                    // Elements with an empty type or with missing or empty data
                                    // are not recorded.
                                    if (!(childElementType.isEmpty() || data == null || data.size() <= 0)) {
                                        contentObject.add(childElementType, data);
                                    }
                                }
                            }
                        }
                    }
                    // An item whose elements yielded nothing gets no "$content" key at all.
                    if (contentObject.size() <= 0) {
                        contentObject = null;
                    }
                    if (contentObject != null && contentObject.size() > 0) {
                        dataObject.add("$content", contentObject);
                        array.set(i, dataObject);
                    }
                }
                JsonObject bgColorSpec = o.g(dataObject, "cardBgColorInfo");
                if (bgColorSpec != null && bgColorSpec.isJsonObject()) {
                    String startColor = o.k(bgColorSpec, "startColor", "");
                    String endColor = o.k(bgColorSpec, "endColor", "");
                    float angle = o.c(bgColorSpec, "angle", Float.NaN);
                    // A gradient is built only when endColor is non-empty and differs from
                    // startColor. A missing angle becomes "to bottom", and an angle of 90 is
                    // written as "90.0" because a float is concatenated.
                    if (endColor != null && !endColor.isEmpty() && !startColor.equals(endColor)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("linear-gradient(");
                        sb.append(Float.isNaN(angle) ? "to bottom" : angle + "");
                        sb.append(",");
                        sb.append(startColor);
                        sb.append(",");
                        sb.append(endColor);
                        sb.append("");
                        bgStyle = sb.toString();
                    } else if (!"".equalsIgnoreCase(startColor)) {
                        bgStyle = startColor;
                    }
                }
                if (!(bgStyle == null || bgStyle.isEmpty())) {
                    containsContent = true;
                }
                // Written for every object item, even when empty, so readers of the array can rely
                // on the key being present.
                dataObject.addProperty("$bgStyle", bgStyle);
                array.set(i, dataObject);
            }
        }
        return containsContent;
    }

    @Override // com.adjust.sdk.OnEventTrackingSucceededListener
    public void onEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
        // Any exception from building the map or dispatching is logged under the "AdjustUtil" tag
        // and not rethrown into the Adjust callback.
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("message", eventSuccessResponseData.message);
            map.put("adid", eventSuccessResponseData.adid);
            map.put("eventToken", eventSuccessResponseData.eventToken);
            map.put("callbackId", eventSuccessResponseData.callbackId);
            // Each success is reported as an "AdjustEventResult" event with value 1.0f and the
            // four response fields as parameters.
            TrafficMonitor.getInstance().dispatchEvent("AdjustEventResult", 1.0f, map);
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("AdjustUtil", "onAdjustEventTrackingSucceeded error", e);
        }
    }
}
