/*
 * Adapts a j intent context to the sailor IntentContext type. wrap passes null through, returns an
 * existing IntentContext unchanged and wraps anything else.
 */
package com.sankuai.sailor.ksi.runtime.context.wrapper;

import android.content.Intent;

import com.meituan.msi.bean.ApiException;
import com.meituan.msi.context.j;
import com.sankuai.sailor.ksi.runtime.context.IntentContext;

/**
 * Ksi上下文外观包装
 */
public final class IntentContextWrapper implements IntentContext {

    public final j delegate;

    public IntentContextWrapper(j delegate) {
        this.delegate = delegate;
    }

    public static IntentContext wrap(j delegate) {
        if(delegate == null) {
            return null;
        }
        if(delegate instanceof IntentContext) {
            return (IntentContext) delegate;
        }
        return new IntentContextWrapper(delegate);
    }

    @Override
    public final Intent extendIntent(String s, Intent intent, String s1) throws ApiException {
        // The first argument is ignored: the delegate always receives "openLink", while the intent
        // and the third argument pass through.
        return delegate.extendIntent("openLink", intent, s1);
    }

    @Override
    public final boolean support(String s, String s1) {
        // Likewise, the delegate is asked only about "openLink" together with the given second
        // argument.
        return delegate.support("openLink", s1);
    }
}
