/*
 * Adapts an e preferences provider to the sailor PreferencesContext type. wrap returns null for
 * null and an existing PreferencesContext as-is, and otherwise builds a wrapper. Its four methods
 * return exactly what the delegate returns, SharedPreferences instances included.
 */
package com.sankuai.sailor.ksi.runtime.context.wrapper;

import android.content.SharedPreferences;

import com.meituan.msi.provider.e;
import com.sankuai.sailor.ksi.runtime.context.PreferencesContext;

/**
 * sailor的sp操作外观包装
 */
public final class PreferencesContextWrapper implements PreferencesContext {

    public final e delegate;
    public PreferencesContextWrapper(e delegate) {
        this.delegate = delegate;
    }
    public static PreferencesContext wrap(e delegate) {
        if(delegate == null) {
            return null;
        }
        // The null check comes first, and this check then makes wrapping a wrapper yield the same
        // object rather than a second layer.
        if(delegate instanceof PreferencesContext) {
            return (PreferencesContext) delegate;
        }
        return new PreferencesContextWrapper(delegate);
    }

    @Override
    public final long a() {
        return delegate.a();
    }

    @Override
    public final String b() {
        return delegate.b();
    }

    @Override
    public final SharedPreferences c(String s) {
        return delegate.c(s);
    }

    @Override
    public final SharedPreferences d() {
        return delegate.d();
    }
}
