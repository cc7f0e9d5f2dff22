package com.sankuai.titans.adapter.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sankuai.titans.protocol.services.IServiceManager;
import com.sankuai.titans.protocol.services.IStatisticsService;

/**
 * The host's service manager: the host supplies the cookie service; statistics go to the
 * default reporter unless the host replaces it.
 */
public abstract class TitansServiceManager implements IServiceManager {
    private final Context context;
    private final boolean debug;

    public TitansServiceManager(@NonNull Context context, boolean debug) {
        this.context = context;
        this.debug = debug;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    @NonNull
    @Override
    public IStatisticsService getStatisticsService() {
        return new TitansStatisticsService();
    }
}
