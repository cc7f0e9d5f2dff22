package com.sankuai.sailor.ability.base;

import android.app.Application;

import com.meituan.android.singleton.ServiceRegistry;
import com.meituan.android.time.SntpClock;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * SNTP 初始化
 */
public final class SntpTask extends SailorAuroraAsyncTask {

    public SntpTask() {
        super("sntp");
    }

    @Override
    public final void execute(final Application application) {
        final SntpClock sntpClock = SntpClock.getInstance();
        // The call factory is set before syncTime, so the sync request uses it.
        sntpClock.setCallFactory(new SntpCallFactory());
        SntpClock.syncTime(application);
    }

    public static final class SntpCallFactory implements RawCall.Factory {
        @Override
        public RawCall get(final RetrofitRequest e) {
            // The "oknv" factory is looked up again on every request, not cached.
            return ServiceRegistry.getCallFactory("oknv").get(e);
        }
    }
}
