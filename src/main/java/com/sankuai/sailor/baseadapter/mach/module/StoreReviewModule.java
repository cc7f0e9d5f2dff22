/*
 * Backs the JS-callable requestReview for in-app store rating. It creates the Play ReviewManager
 * and a storageCenter for the sailor_review_config channel, evaluates the login, version and
 * interval checks, logs them and reports metrics through reportRaptor. RequestListener and
 * ReviewCompletionListener reach this module's manager, reportRaptor and setters through their
 * outer reference.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import android.content.Context;
import android.widget.Toast;

import com.android.meituan.multiprocess.i;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.meituan.android.cipstorage.d0;
import com.meituan.android.time.SntpClock;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

import java.util.HashMap;

/**
 * 原生模块  引导用户给Sailor APP评分
 */
public class StoreReviewModule extends MPModule {

    private static final String CHANNEL_REVIEW_CONFIG = "sailor_review_config";
    private static final String TAG = "StoreReview";
    /**
     * Milliseconds in a day, used to turn a timestamp difference into whole days.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000;

    /**
     * Package-private so RequestListener can use it through its outer field.
     */
    ReviewManager manager;
    d0 storageCenter;

    public StoreReviewModule(MPContext context) {
        super(context);
        manager = ReviewManagerFactory.create(context.getContext());
        storageCenter = d0.F(context.getContext(), CHANNEL_REVIEW_CONFIG);

    }

    /**
     * All three checks run before branching so the log line carries them. A user who is not logged
     * in gets a not_login report; otherwise the call ends with a no_gms report.
     */
    @JSMethod(methodName = "requestReview")
    public void requestReview() {
        Context context = this.getMachContext().getContext();
        boolean debug = BaselineState.initialized;
        BaselineState.getBuild();

        reportRaptor("StoreReview_Request_Review", 1, null);

        Boolean login = isLogin();
        boolean loggedIn = login;
        Boolean newVersion = isNewVersion();

        boolean isSatisfyThreshold = isSatisfyThreshold();
        i.n(TAG, "调用requestReview:{0} {1} {2} {3} {4}",
                Boolean.TRUE,
                Boolean.FALSE,
                login,
                newVersion,
                isSatisfyThreshold
        );

        if (!loggedIn) {
            reportRaptor("StoreReview_Check_Fail", 0, "not_login");
            return;
        }

        reportRaptor("StoreReview_Check_Fail", 0, "no_gms");
    }

    private static void showReviewToast(Context context) {
        Toast.makeText(context, "触发评分引导弹窗", Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds the reason tag only for a non-null status. Any Throwable from the reporter is caught
     * and logged with the seed, so a metric failure does not escape into the calling listener.
     * Callers pass 1 for success and 0 for failure.
     */
    final void reportRaptor(String seed, float average, String status) {
        try {
            final HashMap<String, String> tags = new HashMap<>();
            if (status != null) {
                tags.put("reason", status);
            }
            MonitorReporter.getInstance().report(seed, average, tags);
        } catch (Throwable t) {
            i.f(TAG, "reportRaptor error, seed: {0}", t, seed);
        }
    }

    private Boolean isLogin() {
        return LoginManager.isLoggedIn();
    }

    /**
     * True while the value read for this user's version key is below the constant, so a stored 0
     * passes.
     */
    private Boolean isNewVersion() {
        boolean debug = BaselineState.initialized;
        BaselineState.getBuild();
        return 300120411 > getRequestedReviewVersion();
    }

    /**
     * A date of 0 passes at once. Otherwise the difference from SntpClock.e() is truncated to
     * whole days and must reach the configured interval. With an interval of 30, a gap of 29.9
     * days gives 29 and fails.
     */
    private boolean isSatisfyThreshold() {
        long timestamp = getRequestedReviewDate();
        if (timestamp == 0) {
            return true;
        }
        return (int) ((SntpClock.e() - timestamp) / ONE_DAY) >= HornConfigManager.getInstance().getStoreReviewInterval();
    }

    private long getRequestedReviewDate() {
        return storageCenter.s(getReviewDateKey(), 0);
    }

    private int getRequestedReviewVersion() {
        return storageCenter.o(getReviewVersionKey(), 0);
    }

    /**
     * Both keys end with the user id, so each account has its own entries, and concat needs that
     * id to be non-null.
     */
    private String getReviewDateKey() {
        return "STORE_REVIEW_DATE_".concat(LoginManager.getUserId());
    }

    private String getReviewVersionKey() {
        return "STORE_REVIEW_VERSION_".concat(LoginManager.getUserId());
    }

    final void setRequestedReviewVersion() {
        boolean debug = BaselineState.initialized;
        BaselineState.getBuild();
        storageCenter.f0(300120411, getReviewVersionKey());
    }

    final void setRequestedReviewDate() {
        storageCenter.h0(SntpClock.e(), getReviewDateKey());
    }


}
