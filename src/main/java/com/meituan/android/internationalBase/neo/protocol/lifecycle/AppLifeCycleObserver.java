package com.meituan.android.internationalBase.neo.protocol.lifecycle;

import com.meituan.android.internationalBase.neo.framework.context.AppContext;

/**
 * App-wide events a neo plugin hears: the framework is ready, the app goes to the background or
 * comes back.
 */
public interface AppLifeCycleObserver {
    void onNeoReady(AppContext appContext);

    void onForeground();

    void onBackground();
}
