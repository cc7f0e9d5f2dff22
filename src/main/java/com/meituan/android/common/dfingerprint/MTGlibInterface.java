package com.meituan.android.common.dfingerprint;

import com.meituan.android.common.dfingerprint.raptor.RaptorImpl;

/**
 * Keeps the app's raptor for the guard's library to report through; the library is not part of
 * the app (see MTGuard).
 */
public final class MTGlibInterface {
    private static volatile RaptorImpl raptor;

    private MTGlibInterface() {
    }

    public static void initRaptor(RaptorImpl impl) {
        raptor = impl;
    }
}
