/*
 * Handles the requestStoreReview call, which needs a host Activity. It lazily creates a review
 * manager and a store named sailor_review_config, then reuses both on later calls. It checks login
 * state, the review version stored for the user and the days since the user's last stored review.
 * It logs those checks and answers through onError, with a message chosen by login state and the
 * interval check.
 */
package com.sankuai.sailor.ksi.api.common;

import android.app.Activity;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.time.SntpClock;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

public class AppStoreApi implements IKsiApi {
    public ReviewManager reviewManager;
    public CipStorage reviewConfigStore;

    @KsiApiMethod(name = "requestStoreReview", scope = "ksi.default")
    public void requestStoreReview(KsiApiContext ksiApiContext) {
        Activity hostActivity = ksiApiContext.getActivity();
        // Both the review manager and the store are built from the Activity, so the call stops
        // here without one.
        if (hostActivity == null) {
            ksiApiContext.onError("Activity is empty", KsiErrorCode.ofKind1(58999));
            return;
        }
        if (reviewManager == null) {
            reviewManager = ReviewManagerFactory.create(hostActivity);
        }
        if (reviewConfigStore == null) {
            reviewConfigStore = CipStorage.getInstance(hostActivity, "sailor_review_config");
        }
        boolean isLogin = LoginManager.getInstance().isLoggedIn();
        // 当前版本号是否高于本地记录的评价版本
        Boolean isNewVersion = 300120411 > getStoreReviewVersionCode();
        boolean unReachInterval = unReachInterval();
        TunnelLogger.logFormattedTagged("StoreReview", "调用requestReview:{0} {1} {2} {3} {4}",
                Boolean.TRUE, Boolean.FALSE, isLogin, isNewVersion, !unReachInterval);
        // A logged-out user gets "not login". A logged-in user still inside the interval gets
        // "threshold is not reached". Any other case gets "not available".
        ksiApiContext.onError("cannot goto StoreReview: ".concat(isLogin ? (unReachInterval ? "threshold is not reached" : "not available") : "not login"), KsiErrorCode.ofKind2(29988));
    }

    /**
     * Reads the last review time, in milliseconds, stored under a key suffixed with the user id.
     * With no store or no record it reports the interval as reached. Whole days are counted by
     * integer division, so a record 3.5 days old counts as 3 days and is unreached when the remote
     * interval is 7.
     */
    private boolean unReachInterval() {
        // 为0说明本地没有记录
        long reviewTime = 0L;
        if (reviewConfigStore != null) {
            reviewTime = reviewConfigStore.getLong("STORE_REVIEW_DATE_".concat(LoginManager.getInstance().getUserId()), 0L);
        }
        if (reviewTime == 0L) {
            return false;
        }
        // 距离记录时间的天数
        long days = (SntpClock.currentTimeMillis() - reviewTime) / 86400000L;
        // 天数小于线上配置的间隔时视为未达到
        return ((int) days) < HornConfigManager.getInstance().getStoreReviewInterval();
    }

    // 本地记录的评价版本，没有记录时为0
    private int getStoreReviewVersionCode() {
        // Without a store this returns 0, the same as having no record, so the comparison in
        // requestStoreReview treats the version as new.
        if (reviewConfigStore == null) {
            return 0;
        }
        String name = "STORE_REVIEW_VERSION_".concat(LoginManager.getInstance().getUserId());
        return reviewConfigStore.getInteger(name, 0);
    }
}
