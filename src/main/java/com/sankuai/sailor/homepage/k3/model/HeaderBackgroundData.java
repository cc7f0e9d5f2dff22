/*
 * Header background for the home page, parsed once from a Component's jsonData into a
 * HeaderBackgroundApiData. If parsing fails, or the no-argument constructor is used, isDefault is
 * set and an empty HeaderBackgroundApiData takes its place, which makes getBackgroundColor return
 * white. After construction, only the component reference can be reassigned.
 */
package com.sankuai.sailor.homepage.k3.model;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.base.utils.GsonUtil;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.homepage.k3.headerbackground.HeaderBackgroundApiData;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;

/**
 * 内部状态不会改变的数据
 */
public final class HeaderBackgroundData {

    /**
     * component 是一个会变化的数据
     */
    @Nullable
    public Component component;

    @NonNull
    public final HeaderBackgroundApiData coreData;

    /**
     * True when no parsed server data backs this object, and it forces the white fallback colour.
     */
    public final boolean isDefault;

    public int getBackgroundColor() {
        // White is the fallback for default data, for an empty colour string and for any string
        // Color.parseColor rejects. For example, "#FF0000" parses to opaque red.
        if (isDefault || TextUtils.isEmpty(coreData.bgColor)) {
            return Color.WHITE;
        }
        try {
            return Color.parseColor(coreData.bgColor);
        } catch (Exception e) {
        }
        return Color.WHITE;
    }

    public String getBackgroundImageUrl() {
        return coreData.bgImageUrl;
    }

    @Nullable
    public Component getComponent() {
        return component;
    }

    @Override
    public String toString() {
        return "HeaderBackgroundData{" +
                "component=" + component +
                ", coreData=" + coreData +
                ", isDefault=" + isDefault +
                '}';
    }

    public static HeaderBackgroundData createDefault() {
        return new HeaderBackgroundData();
    }

    /**
     * Leaves component null, so getComponent returns null for a default instance.
     */
    public HeaderBackgroundData() {
        this.isDefault = true;
        this.coreData = new HeaderBackgroundApiData();
    }

    public HeaderBackgroundData(@NonNull Component component) {
        this.component = component;
        @Nullable HeaderBackgroundApiData data;
        try {
            // A thrown exception and a null result both lead to the default branch below.
            data = GsonUtil.getGson().fromJson(component.jsonData, HeaderBackgroundApiData.class);
        } catch (Exception e) {
            data = null;
            TunnelLogger.logFormattedTagged("", "error:" + e.getMessage() + ", json:" + component.jsonData);
        }
        boolean isDefault = false;
        // The monitor receives status 0 with the component's dataId on failure and 1 on success,
        // so each call of this constructor reports exactly once.
        if (data == null) {
            TunnelLogger.logRawTagged("", "HeaderBackgroundData fromJson fail");
            HomePageMonitor.reportHeaderJsonDataStatus(0, component.dataId);
            isDefault = true;
            data = new HeaderBackgroundApiData();
        } else {
            HomePageMonitor.reportHeaderJsonDataStatus(1, component.dataId);
        }
        this.isDefault = isDefault;
        this.coreData = data;
    }

}
