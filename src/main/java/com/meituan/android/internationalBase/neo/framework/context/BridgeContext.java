package com.meituan.android.internationalBase.neo.framework.context;

import android.content.Context;

import com.meituan.android.internationalBase.neo.framework.compat.BridgeCompat;
import com.meituan.android.internationalBase.neo.framework.container.DataContainer;
import com.meituan.android.internationalBase.neo.protocol.context.ActivityContext;

/**
 * One neo page as its bridges, plugins and lifecycle observers see it: the page's activity,
 * the app-wide context, the page's values and its kernel.
 */
public interface BridgeContext extends ActivityContext {
    Context getContext();

    AppContext getAppContext();

    DataContainer getDataContainer();

    BridgeCompat getCompat();
}
