package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import com.dianping.nvnetwork.cache.CommonUtils;

import java.util.Map;

@Keep
public class SystemStateItem {
    private int light;
    private int dark;

    /**
     * Never returns null. A null map leaves light and dark at 0. Both values go to CommonUtils.parseColor with no
     * type test first.
     */
    public static SystemStateItem fromMap(Map<String, Object> map) {
        SystemStateItem item = new SystemStateItem();

        if (map == null) {
            return item;
        }

        item.light = CommonUtils.parseColor(map.get("light"));
        item.dark = CommonUtils.parseColor(map.get("dark"));

        return item;
    }

    public int getDark() {
        return dark;
    }

    public int getLight() {
        return light;
    }

    public void setDark(int dark) {
        this.dark = dark;
    }

    public void setLight(int light) {
        this.light = light;
    }
}
