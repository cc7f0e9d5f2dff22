package com.meituan.android.raptor.linker;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 原生事件打点
 */
public final class NativePoint {

    /**
     * 容器标示
     */
    @NonNull
    public final String container;

    /**
     * 原生点规则定义
     */
    @NonNull
    public final String pointName;

    /**
     * 对应页面 URL
     */
    @NonNull
    public final String pageUrl;

    /**
     * 创建时间戳（毫秒）
     */
    public final long createMs;

    /**
     * 动态创建规则
     */
    public ArrayList rules;

    /**
     * 附加参数
     */
    public HashMap extras;

    /**
     * 构造函数
     *
     * @param pointName 原生点规则定义
     * @param createMs  原生点创建时间戳（毫秒）
     * @param pageUrl   对应页面 URL
     */
    public NativePoint(@NonNull String pointName, long createMs, @NonNull String pageUrl) {
        // The short form always uses the "knb" container and leaves rules and extras null.
        this(
                "knb",
                pointName,
                createMs,
                pageUrl,
                null,
                null
        );
    }

    /**
     * 构造函数
     *
     * @param container 所属的容器标识
     * @param pointName 原生点规则定义
     * @param createMs  原生点创建时间戳（毫秒）
     * @param pageUrl   对应页面 URL
     * @param rules     此点挂载的上报规则
     * @param extras    自定义参数
     */
    public NativePoint(@NonNull String container, @NonNull String pointName, long createMs, @NonNull String pageUrl, ArrayList rules, HashMap extras) {
        this.container = container;
        this.pointName = pointName;
        this.createMs = createMs;
        this.pageUrl = pageUrl;
        this.rules = rules;
        this.extras = extras;
    }

    /**
     * 提供一份临时的拷贝
     *
     * @return 临时拷贝
     */
    public final NativePoint copy() {
        // A null rules list stays null in the copy. Extras always become a map, which is empty
        // when there are none.
        ArrayList newRules = null;
        if (rules != null) {
            // This is a shallow copy. The copy gets its own list and map, but both share their
            // elements with the original.
            newRules = new ArrayList(rules);
        }
        HashMap newExtras = new HashMap();
        if (extras != null) {
            newExtras = new HashMap(extras);
        }
        return new NativePoint(
                container,
                pointName,
                createMs,
                pageUrl,
                newRules,
                newExtras
        );
    }

    /**
     * @return 获取创建时间戳（毫秒）
     */
    public final long getCreateMs() {
        return createMs;
    }

    /**
     * @return 获取原生点规则
     */
    public final String getPointName() {
        return pointName;
    }

    /**
     * @return 获取动态创建的规则列表
     */
    public final List<WebPointRule> getRules() {
        // Returns the live list, so changes the caller makes to it affect this point.
        return rules;
    }

    /**
     * @return 获取动态附加参数
     */
    public final Map<String, Object> getExtras() {
        // Returns the live map. It is null only on points not produced by copy() that have no
        // extras set.
        return extras;
    }

    /**
     * @return 获取页面 URL
     */
    public final String getPageUrl() {
        return pageUrl;
    }

    /**
     * 设置原生点规则列表
     *
     * @param rules   原生点规则
     */
    public final void setRules(ArrayList rules) {
        this.rules = rules;
    }

    /**
     * 设置原生点动态附加参数
     *
     * @param extras  原生点动态附加参数
     */
    public final void setExtras(HashMap extras) {
        this.extras = extras;
    }

    @NonNull
    public final String getContainer() {
        return this.container;
    }

}
