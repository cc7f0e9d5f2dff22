/*
 * Collects user identity values for the risk module and hosts assorted logging and SDK hooks. Each
 * identity getter chooses between two sources with f.j(context): one asks account, dpid and uuid
 * providers named by class strings through f.h, f.g and f.i; the other uses a passport user centre
 * or an analyzer that appends query parameters. Lookups catch their exceptions and return an empty
 * or null value. The QUIC log helpers, except logQuic, are gated by the static quicLogEnabled
 * flag, and the instance methods forward to report-cache, receiver and bundle-update managers.
 */
package com.meituan.android.risk.mapi.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;

import androidx.camera.camera2.internal.o0;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.networklog.Logan;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.facebook.react.modules.network.f;
import com.meituan.android.risk.mapi.bean.PassportUser;
import com.meituan.android.risk.mapi.monitor.log.RiskLogger;
import com.sankuai.sailor.baseadapter.utils.ReceiverUtils;
import com.sankuai.sailor.market.marketing.web.ShareLinkReceiver;
import com.sankuai.waimai.alita.bundle.AlitaBundle;
import com.sankuai.waimai.alita.bundle.checkupdate.AlitaCheckUpdateResponse;
import com.sankuai.waimai.alita.platform.AlitaSDKManager;
import com.sankuai.meituan.skyeye.library.core.ReportCacheManager;
import com.sankuai.meituan.skyeye.library.core.SkyeyeManager;

public final class RiskIdentityUtils {

    ///////////////////// Quic日志 //////////////////

    public static boolean quicLogEnabled;

    /**
     * Returns at once unless quicLogEnabled is set; otherwise it prefixes the Linux thread id,
     * e.g. "[nTid: 1234]: msg".
     */
    public static void logQuicNet(String msg) {
        if (!quicLogEnabled) { return; }
        String tn = "nTid: " + Process.myTid();
        String s = "[" + tn + "]: " + msg;
        TunnelLogger.logTagged("QUIC-NET", s);
    }

    public static void logQuicSocket(String msg) {
        if (!quicLogEnabled) { return; }
        String subTag = "MQuicSocketImplCid";
        TunnelLogger.logConsoleTagged("QUIC/" + subTag, msg);
    }

    /**
     * Packet-level trace of the QUIC streams, gated by the same flag, under its own tag.
     */
    public static void logPackage(String msg) {
        if (!quicLogEnabled) { return; }
        TunnelLogger.logConsoleTagged("QUIC/Package", msg);
    }

    /**
     * Not gated by quicLogEnabled. It writes to the console only when TunnelLogger debug is on,
     * and to the network log at type 44 under "QUIC/" plus subTag. Exceptions are dropped, so a
     * logging failure does not reach the caller.
     */
    public static void logQuic(String subTag, String message) {
        try {
            String tag = "QUIC/".concat(subTag);
            if (TunnelLogger.isDebugEnabled()) {
                TunnelLogger.logConsoleTagged(tag, message);
            }
            Logan.w(tag + " " + o0.b("[", "tid: " + Thread.currentThread().getId(), "] --> ", message), 44);

        } catch (Exception e) {
        }

    }

    ///////////////////// Dpid相关 ////////////

    public static String getDpid(Context context) {
        // Returns "" when f.j(context) is false.
        if (!f.j(context)) {
            return "";
        }
        String dpid = "";
        try {
            Object mapiServiceConfigProvider = f.h("com.dianping.dataservice.mapi.MApiServiceConfig", "getProvider");
            if (mapiServiceConfigProvider != null) {
                dpid = (String) f.g(mapiServiceConfigProvider, "dpid", null);
            }

            // Falls back to the second provider only when the first gave nothing; an exception is
            // logged and whatever was found so far is returned.
            if (TextUtils.isEmpty(dpid)) {
                Object dpidManager = f.h("com.dianping.app.DpIdManager", "getInstance");
                if (dpidManager != null) {
                    dpid = (String) f.g(dpidManager, "getDpid", null);
                }
            }
        } catch (Exception ex) {
            RiskLogger.log("reflect invokeDpidMethod", "exception = " + ex.getMessage());
        }
        return dpid;
    }


    ///////////////////// PassportUser相关 ////////////

    public static PassportUser getEPassportUser(Context context) {
        // Returns null only when no context can be found.
        if (null == context) {
            context = f.d();
            if (null == context) { return null;}
        }
        PassportUser user = null;
        try {
            // The user is created before the lookups, so a failure still returns a non-null but
            // partly empty user. If the account is null, userId stays null; a null id from the
            // account becomes the string "null" through String.valueOf.
            user = new PassportUser();
            Object token = f.i("com.meituan.epassport.base.EPassportSdkManager", "getToken", new Object[0]);
            user.token = (String)token;
            Object account = f.i("com.meituan.epassport.base.EPassportSdkManager", "getAccount", new Object[0]);
            if (account != null) {
                Object bizAcctId = f.g(account, "getBizAcctId", new Object[0]);
                user.userId = String.valueOf(bizAcctId);
            }
        } catch (Exception e) {
            RiskLogger.log("getDPPassportUser", e.getMessage());
        }
        return user;
    }


    public static PassportUser getPassportUser(Context context) {
        if (null == context) {
            context = f.d();
            if (null == context) { return null;}
        }
        // Picks the account source by f.j(context). The first branch returns a user only when the
        // service is non-null; the second also needs a non-null user bean; otherwise the result is
        // null.
        if (f.j(context)) {
            PassportUser user = null;
            try {
                Object accService = f.i("com.dianping.accountservice.impl.DefaultAccountService", "getInstance",
                        new Object[]{context});
                if (accService != null) {
                    user = new PassportUser();
                    Object token = f.g(accService, "token", new Object[0]);
                    Object userId = f.g(accService, "userIdentifier", new Object[0]);
                    user.token = (String)token;
                    user.userId = (String)userId;
                }
            } catch (Exception e) {
                RiskLogger.log("getDPPassportUser", e.getMessage());
            }
            return user;
        } else {
            PassportUser user = null;
            try {
                Object accService = f.i("com.meituan.passport.UserCenter", "getInstance", new Object[]{context});
                if (accService != null) {
                    Object passportUserBean = f.g(accService, "getUser", new Object[0]);
                    if (null != passportUserBean) {
                        user = new PassportUser();
                        Object token = f.n(passportUserBean, "token");
                        Object userId = f.n(passportUserBean, "id");
                        user.token = (String)token;
                        // String.valueOf turns a numeric id into text, e.g. 42 becomes "42".
                        user.userId = String.valueOf(userId);
                    }
                }
            } catch (Exception e) {
                RiskLogger.log("getMTPassportUser", e.getMessage());
            }
            return user;
        }
    }


    ///////////////////// UUID相关 ///////////////

    public static String getUuid(Context context) {
        if (null == context) {
            context = f.d();
            if (null == context) { return "";}
        }

        // Stays "" when f.j(context) is false or the lookup throws.
        String uuid = "";
        try {
            if (f.j(context)) {
                uuid = (String)f.h("com.dianping.app.Environment", "uuid");
            }
        } catch (Exception e) {
        }
        return uuid;
    }

    /**
     * url must be non-null, since it is copied with new String outside any try. One branch reads
     * uuid from the provider; the other hands the URL to the analyzer and reads back its uuid
     * query parameter. For example, a returned "...?uuid=abc" gives "abc", and no such parameter
     * gives null.
     */
    public static String getUuidByBusiness(Context context, String url) {
        String url1 = new String(url);
        String uuid = "";
        if (f.j(context)) {
            try {
                Object mapiServiceConfigProvider = f.h("com.dianping.dataservice.mapi.MApiServiceConfig", "getProvider");
                if (mapiServiceConfigProvider != null) {
                    uuid = (String) f.g(mapiServiceConfigProvider, "uuid", null);
                }

            } catch (Exception ex) {
                RiskLogger.log("reflect getUuidByBusiness", "exception = " + ex.getMessage());
            }
        } else {
            try {
                Object singleton = f.h("com.meituan.android.singleton.ApiAnalyzerProcessorSingleton", "getAnalyzerInstance");
                String resultStr = (String) f.g(singleton, "appendAnalyzeParams", new Object[]{url1});
                if (resultStr != null) {
                    Uri urlUri = Uri.parse(resultStr);
                    uuid = urlUri.getQueryParameter("uuid");
                }

            } catch (Exception ex) {
                RiskLogger.log("reflect invokeUuidByAnalyzeParams", "exception = " + ex.getMessage());
            }
        }
        return uuid;
    }


    ///////////////////// Skyeye日志 //////////////////

    public void startSkyeyeIfEnabled() {
        // Skipped unless skyeye is enabled.
        if (!SkyeyeManager.isEnabled()) { return;}

        // Only flushes the reports the cache holds; nothing else is started here.
        ReportCacheManager.getInstance().flushCachedReports();

    }


    ///////////////////// 广播接收相关 ///////////////////

    public static void registerShareLinkReceiver() {
        // Each call registers a new receiver for the "share_link_message" action on the
        // SecurityHelper context, so repeated calls add more receivers.
        ShareLinkReceiver shareLinkReceiver = new ShareLinkReceiver();
        IntentFilter shareLinkIntentFilter = new IntentFilter("share_link_message");
        ReceiverUtils.registerReceiverCompat(SecurityHelper.getContext(), shareLinkReceiver, shareLinkIntentFilter);
    }


    ///////////////////// Alita相关 //////////////////



    public void applyAlitaUpdate(AlitaCheckUpdateResponse alitaCheckUpdateResponse) {
        // Sets the manager state to 1 before handing the response to the bundle. The two apply
        // methods differ only in the boolean they pass: true here, false in
        // applyAlitaUpdateNoForce.
        AlitaSDKManager.instance.setState(1);
        AlitaBundle bundle = AlitaBundle.getInstance();
        bundle.handleCheckUpdateResponse(alitaCheckUpdateResponse, true);
    }

    public void applyAlitaUpdateNoForce(AlitaCheckUpdateResponse alitaCheckUpdateResponse) {
        AlitaSDKManager.instance.setState(1);
        AlitaBundle bundle = AlitaBundle.getInstance();
        bundle.handleCheckUpdateResponse(alitaCheckUpdateResponse, false);
    }


    public void setAlitaStatus(int status) {
        AlitaBundle bundle = AlitaBundle.getInstance();
        bundle.setStatus(status);
    }
}
