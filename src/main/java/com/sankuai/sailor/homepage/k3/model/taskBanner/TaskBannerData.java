/*
 * Value object for one task banner float: a style int, the inner component JSON kept as a string,
 * and the popup layout. Because the JSON is stored as a string, equals and hashCode compare its
 * text rather than JSONObject instances. toJson rebuilds a JSONObject with the keys floatStyle,
 * json_data and layout_info. layout_info is produced by serializing layoutInfo with Gson and
 * parsing the result again.
 */
package com.sankuai.sailor.homepage.k3.model.taskBanner;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.base.utils.GsonUtil;
import com.sankuai.sailor.flash.puzzle.LayoutInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class TaskBannerData {
    // 浮窗样式
    @FloatStyleDef
    public int floatStyle;

    /**
     * Stays null when the constructor received null JSON; toJson then leaves out json_data.
     */
    public String componentInnerDataStr;

    // 弹窗的展示内容
    public LayoutInfo layoutInfo;

    public TaskBannerData(int floatStyle, JSONObject componentInnerData, LayoutInfo layoutInfo) {
        this.floatStyle = floatStyle;
        if (componentInnerData != null) {
            this.componentInnerDataStr = componentInnerData.toString();
        }
        this.layoutInfo = layoutInfo;
    }

    // K3 任务浮窗样式
    @Retention(RetentionPolicy.SOURCE)
    public @interface FloatStyleDef {
    }

    @Override
    public boolean equals(Object o) {
        // Requires an exact class match, so an instance of a subclass never equals a
        // TaskBannerData.
        if (o == null || getClass() != o.getClass()) return false;
        TaskBannerData that = (TaskBannerData) o;
        // TextUtils.equals and Objects.equals treat two nulls as equal, which matches how
        // Objects.hash handles null in hashCode.
        return floatStyle == that.floatStyle
                && TextUtils.equals(componentInnerDataStr, that.componentInnerDataStr)
                && Objects.equals(layoutInfo, that.layoutInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(floatStyle, componentInnerDataStr, layoutInfo);
    }

    public boolean isFloatStyle(@FloatStyleDef int style) {
        return floatStyle == style;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // 浮窗样式
            json.put("floatStyle", floatStyle);
            // A null or empty stored string skips json_data instead of failing to parse.
            if (!TextUtils.isEmpty(componentInnerDataStr)) {
                json.put("json_data", new JSONObject(componentInnerDataStr));
            }
            // A JSONException from parsing json_data or layout_info is caught and logged, and the
            // method still returns whatever keys were added before the failure.
            json.put("layout_info", new JSONObject(GsonUtil.getGson().toJson(layoutInfo)));
        } catch (JSONException e) {
            TunnelLogger.logThrowableFormatted("fail to parse taskData to json", e);
        }
        return json;
    }
}
