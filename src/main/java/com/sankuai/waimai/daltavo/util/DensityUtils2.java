package com.sankuai.waimai.daltavo.util;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sankuai.waimai.daltavo.base.MachArray;
import com.sankuai.waimai.daltavo.base.MachMap;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * DaltaVo's conversions: those of MachPro's DensityUtils2, plus style values (sizes, percents,
 * value lists) and bundles.
 */
public class DensityUtils2 extends com.sankuai.waimai.machpro.util.DensityUtils2 {

    public static float parseFloat(String value) {
        return getFloatValue(value);
    }

    /** "50%" gives 50. */
    public static float parsePercent(String value) {
        if (value == null) {
            return 0f;
        }
        String s = value.trim();
        return getFloatValue(s.endsWith("%") ? s.substring(0, s.length() - 1) : s);
    }

    /** A size in px: "12px" as is, a plain or "dp" number at the screen density. */
    public static float parseSize(String value) {
        return toPixel(value);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A length in px as dp, as the scroll events give their offsets and sizes to the page. */
    public static float convertDimension(Context context, float px) {
        return pxToDp(context, px);
    }

    /** Splits a style value on blanks, e.g. "1px solid red". */
    public static ArrayList<String> splitValues(String value) {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(value)) {
            for (String part : value.trim().split("\\s+")) {
                if (!part.isEmpty()) {
                    list.add(part);
                }
            }
        }
        return list;
    }

    /**
     * The map in plain Java values, whose text is the map's JSON: LogUtils2.toStringValue hands
     * that text on as JSON (passport's stored user and last sign-in).
     */
    public static HashMap<String, Object> convertMachMap(Map<String, Object> map) {
        return new HashMap<String, Object>(toHashMap(map)) {
            @Override
            public String toString() {
                return machMapToJson(this).toString();
            }
        };
    }

    public static MachMap fromBundle(Bundle bundle) {
        MachMap map = new MachMap();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                map.put(key, value instanceof Bundle ? fromBundle((Bundle) value) : value);
            }
        }
        return map;
    }

    public static MachMap jsonObjectToMachMap(JSONObject json) {
        return jsonToMachMap(json);
    }

    public static JSONObject toJSONObject(Map<String, Object> map) {
        return machMapToJson(map);
    }

    public static MachArray toMachArray(JSONArray array) {
        return jsonToMachArray(array);
    }

    public static MachMap toMachObject(Map<String, ?> map) {
        return toMachMap(map);
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Keeps the drawing inside the view's padding box. */
    public static void clipCanvas(View view, Canvas canvas, boolean shadowDrawn) {
        canvas.clipRect(view.getPaddingLeft(), view.getPaddingTop(),
                view.getWidth() - view.getPaddingRight(), view.getHeight() - view.getPaddingBottom());
    }
}
