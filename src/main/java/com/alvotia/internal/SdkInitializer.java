/*
 * Its execute method deletes the entry named by SDK_TAG from KeyValueStore and does not read the
 * context argument.
 */
package com.alvotia.internal;

import android.content.Context;

/**
 * Required initializer of version 2.
 */
public final class SdkInitializer implements InitializerContract {
    public SdkInitializer() {}

    @Override
    public boolean isRequired() {
        return true;
    }

    @Override
    public int getVersion() {
        return 2;
    }

    public static final String SDK_TAG;

    static {
        // Calling getValue forces LazyStrings.initializerTag to initialize when this class loads.
        String initializerTag = (String) LazyStrings.initializerTag.getValue();
        // SDK_TAG holds the preference key that execute removes.
        SDK_TAG = (String) LazyStrings.obsoletePreferenceKey.getValue();
    }

    @Override
    public void execute(Context context) {
        String storeName = KeyValueStore.NAME;
        KeyValueStore.remove(SDK_TAG);
    }
}
