/*
 * Adapts an a_2 file storage provider to the sailor StorageContext type. wrap returns null for
 * null, returns an existing StorageContext unchanged and otherwise wraps the provider. Each of the
 * six methods passes its argument, if any, to the same-named delegate method and returns that
 * method's String or File result unchanged.
 */
package com.sankuai.sailor.ksi.runtime.context.wrapper;

import com.meituan.msi.provider.a_2;
import com.sankuai.sailor.ksi.runtime.context.StorageContext;

import java.io.File;

/**
 * sailor的文件操作外观包装
 */
public final class StorageContextWrapper implements StorageContext {

    public final a_2 delegate;

    public StorageContextWrapper(a_2 delegate) {
        this.delegate = delegate;
    }

    public static StorageContext wrap(a_2 delegate) {
        if(delegate == null) {
            return null;
        }
        if(delegate instanceof StorageContext) {
            return (StorageContext) delegate;
        }
        return new StorageContextWrapper(delegate);
    }

    @Override
    public final String a(String s) {
        return delegate.a(s);
    }

    @Override
    public final String b() {
        return delegate.b();
    }

    @Override
    public final String c() {
        return delegate.c();
    }

    @Override
    public final File e() {
        return delegate.e();
    }

    @Override
    public final String f(String s) {
        return delegate.f(s);
    }

    @Override
    public final String g(String s) {
        return delegate.g(s);
    }
}
