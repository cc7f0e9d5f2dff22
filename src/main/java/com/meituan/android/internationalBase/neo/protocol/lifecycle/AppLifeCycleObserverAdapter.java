package com.meituan.android.internationalBase.neo.protocol.lifecycle;

import com.meituan.android.internationalBase.neo.framework.context.AppContext;

/**
 * An app observer that ignores every event: plugins extend it and take the events they need.
 */
public abstract class AppLifeCycleObserverAdapter implements AppLifeCycleObserver {
    @Override
    public void onNeoReady(AppContext appContext) {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }
}
