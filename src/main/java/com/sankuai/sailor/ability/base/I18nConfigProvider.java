/*
 * Builds the i18n configuration list handed to I18nManager. It starts with the app provider's
 * configs, adds one fixed extra entry and then the dynamically stored configs, and removes
 * duplicates through a set.
 */
package com.sankuai.sailor.ability.base;

import com.sankuai.sailor.impl.AppProviders.AppServiceProvider;
import com.sankuai.sailor.infra.base.storage.DynamicI18nStorage;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.rallavik.android.i18n.client.model.I18nConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;

public final class I18nConfigProvider {

    /**
     * 是否是有序
     */
    public final boolean ordered;

    public I18nConfigProvider(boolean ordered) {
        this.ordered = ordered;
    }

    /**
     * 获取全部的 i18n 配置
     *
     * @return i18n 的配置列表
     */
    public ArrayList<I18nConfig> buildConfigs() {
        AppServiceProvider provider = (AppServiceProvider) ProviderHub.getInstance().getParamsProvider();
        // Entries are appended to this returned list. Duplicates are judged by I18nConfig's equals
        // and hashCode. With ordered true, a LinkedHashSet keeps first occurrences in insertion
        // order; otherwise a HashSet gives no order.
        ArrayList<I18nConfig> cache = provider.getI18nConfigs();
        // 追加特殊配置
        cache.add(new I18nConfig("4", "nnvxrgpfzk", null));
        // 追加动态配置
        cache.addAll(DynamicI18nStorage.getInstance().getI18nConfigs());
        // 使用 set 去除重复的配置
        return new ArrayList<>(ordered ? new LinkedHashSet<>(cache) : new HashSet<>(cache));
    }
}
