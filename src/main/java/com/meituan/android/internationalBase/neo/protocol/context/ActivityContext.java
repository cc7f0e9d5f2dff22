package com.meituan.android.internationalBase.neo.protocol.context;

import android.app.Activity;

import com.meituan.android.internationalBase.neo.framework.compat.ContainerParams;
import com.meituan.android.internationalBase.neo.framework.container.DataContainer;
import com.meituan.android.internationalBase.neo.framework.context.AppContext;

/**
 * A page of the neo container as its bridges, plugins and reports see it: its activity, the
 * app-wide context, the page's values and its configs.
 */
public interface ActivityContext {
    Activity getActivity();

    AppContext getAppContext();

    DataContainer getDataContainer();

    ContainerParams getConfigManager();
}
