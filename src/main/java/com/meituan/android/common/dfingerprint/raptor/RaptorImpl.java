package com.meituan.android.common.dfingerprint.raptor;

import android.app.Application;

/**
 * The app's raptor as the guard's library takes it at start.
 */
public class RaptorImpl {
    public final Application application;

    public RaptorImpl(Application application) {
        this.application = application;
    }
}
