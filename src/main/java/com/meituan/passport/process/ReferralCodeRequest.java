/*
 * Opens the referral-code page from a main-thread task. The task collects the SDK secret key, app
 * id, locale, region, city and service into a parameter map. It then passes that map, together
 * with a URL built from the passport base URL, to the router.
 */
package com.meituan.passport.process;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.meituan.passport.oversea.utils.PassportRouter;
import com.rallavik.android.i18n.MLocale;

import java.util.HashMap;

public final class ReferralCodeRequest implements Runnable {
    @Override
    public final void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token_id", PassportSdkManager.getInstance().getSecretKey());
        params.put("joinkey", PassportSdkManager.getInstance().getAppId());
        // The locale is sent as a BCP 47 language tag, for example "en-US".
        params.put("locale", MLocale.getCurrentLocale().getLocale().toLanguageTag());
        params.put("region", PassportSdkManager.getInstance().getRegion());
        params.put("cityId", PassportSdkManager.getInstance().getCityId());
        LoginAnalytics.getConsumerTypeName();
        params.put("service", "consumer");
        // The parameters go to openPage separately and are not appended to this URL.
        final String url = PassportRouter.getBaseUrl() + "/pc/referral-code";
        PassportRouter.openPage(SecurityHelper.getContext(), url, params);

    }
}
