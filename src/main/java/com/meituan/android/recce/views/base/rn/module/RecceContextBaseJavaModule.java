package com.meituan.android.recce.views.base.rn.module;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.BaseJavaModule;
import com.meituan.android.recce.context.RecceApplicationContext;
import com.meituan.android.recce.exception.Assertions;

/**
 * Abstract native module class. All the native modules that receive access to {@link
 * RecceApplicationContext} should sub-class this class.
 */
public abstract class RecceContextBaseJavaModule extends BaseJavaModule {

    @Nullable
    private final RecceApplicationContext mRecceApplicationContext;

    /**
     * This leaves the context null, so a module built this way cannot use
     * getRecceApplicationContext or getCurrentActivity.
     */
    public RecceContextBaseJavaModule() {
        mRecceApplicationContext = null;
    }

    /**
     * A null context is accepted here and is only checked when it is read.
     */
    public RecceContextBaseJavaModule(@Nullable RecceApplicationContext recceApplicationContext) {
        mRecceApplicationContext = recceApplicationContext;
    }

    /**
     * Assertions.assertNotNull rejects a null context, and its message names the case where no
     * context was supplied.
     */
    public final RecceApplicationContext getRecceApplicationContext() {
        return Assertions.assertNotNull(
                mRecceApplicationContext,
                "Tried to get RecceApplicationContext even though NativeModule wasn't instantiated with one");
    }

    /**
     * Exposes the current Activity of the application context.
     *
     * @return activity currently associated with the application context
     */
    @Nullable
    protected final Activity getCurrentActivity() {
        return mRecceApplicationContext.getActivity();
    }
}
