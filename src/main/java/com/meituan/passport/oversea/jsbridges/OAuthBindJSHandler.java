/*
 * Binds a third-party account to the logged-in user on behalf of a web page. exec launches the
 * OAuth intent for oauthType with request code 1 and creates the bind monitor. onActivityResult
 * takes the returned OAuth result and sends the user token, access-token JSON and client-id JSON
 * to bindThird; OAuthBindCallback then answers the page. Subclasses set oauthType before calling
 * exec. A cancelled or failed authorization is reported to the monitor and answered with error
 * -999 and a localized message.
 */
package com.meituan.passport.oversea.jsbridges;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dianping.nvnetwork.util.MiscUtils;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.mrn.utils.PayRecceUtils;
import com.meituan.passport.UserCenter;
import com.meituan.passport.oversea.OAuthManager;
import com.meituan.passport.oversea.bean.BindResult;
import com.meituan.passport.oversea.bean.OAuthResult;
import com.meituan.passport.oversea.monitor.MonitorFactory;
import com.meituan.passport.oversea.monitor.module.OAuthBindMonitor;
import com.meituan.passport.oversea.network.OAuthNetworkService;
import com.meituan.passport.oversea.utils.LocaleStrings;
import com.sankuai.meituan.android.knb.bean.KNBJsErrorInfo;
import com.sankuai.meituan.retrofit2.Call;

import java.util.HashMap;

public class OAuthBindJSHandler extends BaseJsHandler {

    /**
     * Set only in exec; onActivityResult and OAuthBindCallback use it directly, so exec must have
     * run on this instance first.
     */
    public OAuthBindMonitor monitor;
    /**
     * Selects the platform for the intent, the bind request and the error text; it stays null
     * unless set before exec.
     */
    public String oauthType;


    @Override
    public void exec() {
        if (jsHost() == null) {
            return;
        }
        MiscUtils.logPassport("BaseBindJsHandler.exec", "oauthType = ", oauthType);
        jsHost().startActivityForResult(OAuthManager.createOAuthIntent(jsHost().getActivity(), oauthType), 1);

        // The monitor scene name is oauth_bind_facebook for every platform; setPlatform records
        // which platform it actually is.
        monitor = (OAuthBindMonitor) MonitorFactory.getInstance().forScene("oauth_bind_facebook");
        monitor.setPlatform(oauthType);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (jsHost() == null) {
            return;
        }
        Activity mActivity = jsHost().getActivity();
        // Parsed before the request code is checked, so this runs for every result delivered to
        // the handler; result may be null.
        OAuthResult result = OAuthManager.getInstance().parseOAuthResult(data);
        // Only request code 1, the one exec used, is handled; any other code is ignored.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                final HashMap<String, String> params = new HashMap<>();
                final String userToken = UserCenter.getInstance(mActivity).getToken();
                // The token and client id are wrapped as JSON strings by PayRecceUtils for
                // whatever oauthType is set, Google included.
                final String faceBookClientToken = PayRecceUtils.buildAccessTokenJson(result.getAccessToken());
                final String facebookClientId = PayRecceUtils.buildFacebookClientIdJson(mActivity, oauthType);
                Call<BindResult> bindFacebookResultCall = OAuthNetworkService.getInstance().bindThird(userToken, oauthType, faceBookClientToken, facebookClientId);
                // The request is asynchronous, so the page is answered later from
                // OAuthBindCallback.
                bindFacebookResultCall.enqueue(new OAuthBindCallback(this));
            } else {
                if (result != null) {
                    monitor.reportAuthorizeFailure(result.getErrorCode(), result.getErrorMessage());
                } else {
                    monitor.reportAuthorizeFailure(-1, "oauthResult is null");
                }

                // Any oauthType other than these two still gets the monitor report but no error
                // callback.
                if (TextUtils.equals(oauthType, "global_mt_app_group_google")) {
                    jsCallbackError(new KNBJsErrorInfo(-999,
                        LocaleStrings.getLocalizedString("passport_googleBindAuth_error")));
                } else if (TextUtils.equals(oauthType, "global_mt_app_group_facebook")) {
                    jsCallbackError(new KNBJsErrorInfo(-999,
                        LocaleStrings.getLocalizedString("passport_facebookBindAuth_error")));
                }
            }
        }
    }
}
