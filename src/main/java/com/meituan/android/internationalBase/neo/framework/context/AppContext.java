package com.meituan.android.internationalBase.neo.framework.context;

import android.content.Context;

/**
 * What every neo page shares with the app: the application context and the services.
 */
public interface AppContext {
    Context getContext();

    ServiceManager getServiceManager();
}
