/*
 * Lazy supplier chosen by id. Id 0 builds a new DefaultI18n on every call. Any other id returns
 * the result of getDescriptor on l.a.
 */
package com.sankuai.kmp.i18n;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.json.l;

/**
 * id 为 0 时创建默认实现，否则返回序列化描述符
 */
public final class I18nDescriptorProvider implements Function0<Object> {
    public final int id;

    public I18nDescriptorProvider(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            case 0:
                // A new instance is created on every call; nothing is cached.
                return new DefaultI18n();
            default:
                return l.a.getDescriptor();
        }
    }
}
