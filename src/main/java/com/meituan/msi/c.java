package com.meituan.msi;

import android.content.Context;

import com.meituan.msi.provider.d;

/**
 * MSI's start: the app hands its context and identity (see KsiManager).
 */
public final class c {
    private c() {
    }

    public static void g(Context context, d appEnvProvider) {
        MsiContext.setContext(context);
        MsiContext.setAppEnvProvider(appEnvProvider);
        MsiContext.prepare();
    }
}
