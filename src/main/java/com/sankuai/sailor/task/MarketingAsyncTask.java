/*
 * Async startup task named "marketing" that registers the risk share-link receiver and then
 * installs a new MarketingCallback on the shared MarketingAPIManager instance; it uses no
 * Application state.
 */
package com.sankuai.sailor.task;

import android.app.Application;

import com.meituan.android.risk.mapi.utils.RiskIdentityUtils;
import com.sankuai.sailor.ability.base.SailorAuroraAsyncTask;
import com.sankuai.sailor.market.marketing.api.MarketingAPIManager;

public final class MarketingAsyncTask extends SailorAuroraAsyncTask {
    public MarketingAsyncTask() {
        super("marketing");
    }

    @Override
    public final void execute(Application application) {
        RiskIdentityUtils.registerShareLinkReceiver();
        MarketingAPIManager.instance.setCallback(new MarketingCallback());
    }
}
