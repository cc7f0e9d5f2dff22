/*
 * Extends the base Titans service manager with this app's cookie and statistics services, creating
 * a new instance of each on every request. The cookie service is bound to the application context
 * kept at construction.
 */
package com.sankuai.sailor.infra.contianer.knb.titans;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sankuai.titans.adapter.base.TitansServiceManager;
import com.sankuai.titans.protocol.services.ICookieService;
import com.sankuai.titans.protocol.services.IStatisticsService;

public final class MTAppServiceManager extends TitansServiceManager {
    private final Context appContext;

    public MTAppServiceManager(@NonNull Context context, boolean forWeb, @NonNull Context appContext) {
        super(context, forWeb);
        this.appContext = appContext;
    }

    @Override
    public ICookieService getCookieService() {
        return new MTCookieService(appContext);
    }

    @NonNull
    @Override
    public IStatisticsService getStatisticsService() {
        return new StatisticsReporter();
    }
}
