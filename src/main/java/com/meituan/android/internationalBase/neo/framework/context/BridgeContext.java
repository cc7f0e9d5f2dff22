package com.meituan.android.internationalBase.neo.framework.context;

import android.content.Context;

import com.meituan.android.internationalBase.neo.framework.compat.BridgeCompat;
import com.meituan.android.internationalBase.neo.framework.compat.CompatAdapter;
import com.meituan.android.internationalBase.neo.framework.compat.ContainerParams;
import com.meituan.android.internationalBase.neo.protocol.container.NeoContainer;
import com.meituan.android.internationalBase.neo.protocol.context.ActivityContext;

/**
 * One neo page as its bridges, plugins and lifecycle observers see it: besides what every page
 * context gives, its context, its kernel, its container and its launch values.
 */
public interface BridgeContext extends ActivityContext {
    Context getContext();

    BridgeCompat getCompat();

    NeoContainer getContainer();

    ContainerParams getParams();

    CompatAdapter getCompatAdapter();
}
