/*
 * Decides whether an in-app store review prompt is currently allowed. requestStoreReview needs an
 * activity and lazily creates the ReviewManager and the "sailor_review_config" storage, caching
 * both in fields for later calls. It then computes the eligibility conditions: SDK level, login
 * state, whether the app version is newer than the one stored for this user, and whether enough
 * days have passed since the stored review date. It logs these flags under "StoreReview".
 */
package com.sankuai.sailor.ksi.runtime.bridge.basics;

import android.app.Activity;
import android.os.Build;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.meituan.android.cipstorage.StorageCenter;
import com.meituan.android.time.SntpClock;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

public class AppStoreApi implements IKsiApi {
    /**
     * Set on the first call that has an activity and reused afterwards.
     */
    public ReviewManager reviewManager;
    /**
     * Per-user storage, keyed by user id, holding the last reviewed version and date.
     */
    public StorageCenter reviewConfig;

    @KsiApiMethod(name = "requestStoreReview", scope = "ksi.default")
    public void requestStoreReview(KsiApiContext callback) {
        Activity activity = callback.getActivity();
        // Returns with code 58999 before anything is created or cached.
        if (activity == null) {
            callback.onError("Activity is empty", KsiErrors.getCode(58999));
            return;
        }
        
        if (reviewManager == null) {
            reviewManager = ReviewManagerFactory.create(activity);
        }
        if (reviewConfig == null) {
            reviewConfig = StorageCenter.instance(activity, "sailor_review_config");
        }

        // True for API level 22 and higher.
        boolean sdkSupported = Build.VERSION.SDK_INT > 21;
        boolean isLogin = LoginManager.isLoggedIn();
        // Compares against "STORE_REVIEW_VERSION_<userId>", which defaults to 0, so a user with no
        // stored version always counts as on a newer version.
        boolean newVersion = BaselineState.getBuild().versionCode() > (reviewConfig == null ? 0 : reviewConfig.getInteger("STORE_REVIEW_VERSION_" + LoginManager.getUserId(), 0));
        long lastReviewDate = reviewConfig == null ? 0L : reviewConfig.getLong("STORE_REVIEW_DATE_" + LoginManager.getUserId(), 0L);
        // Elapsed whole days is elapsed milliseconds divided by 86,400,000, truncated, so 10.5
        // days counts as 10. A stored date of 0 means no earlier review and passes outright.
        boolean intervalPassed = lastReviewDate == 0L || (int) ((SntpClock.currentTimeMillis() - lastReviewDate) / 86400000L) >= HornConfigManager.getInstance().getStoreReviewInterval();
        TunnelLogger.logFormattedTagged("StoreReview", "调用requestReview:{0} {1} {2} {3} {4}", sdkSupported, false, isLogin, newVersion, intervalPassed);
    }
    
}
