package com.sankuai.sailor.infra.provider;

import com.rallavik.android.i18n.client.I18nClient;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;

/**
 * 提供 {@link I18nClient}
 */
public final class I18nClientProvider {

    /**
     * 创建 {@link I18nClient} 实例
     *
     * @return {@link I18nClient}
     */
    public static I18nClient createI18nClient() {
        return new I18nClient(getProjectId(), getNamespaceId());
    }

    /**
     * Both ids cast BaselineState.getProps() to SailorInit.SailorProps, so props of any other type throw
     * ClassCastException here.
     */
    public static String getNamespaceId() {
        return ((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().namespaceId();
    }

    public static String getProjectId() {
        return ((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().projectId();
    }
}
