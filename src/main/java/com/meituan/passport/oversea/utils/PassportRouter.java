/*
 * Builds passport web-page URLs and opens them inside the host app. A page URL is the base URL
 * plus a path string resource, with query parameters appended. The result is wrapped in the app's
 * channel scheme unless it already uses it, then launched as an Intent limited to the app's own
 * package, from either a Context or a Fragment.
 */
package com.meituan.passport.oversea.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.passport.UserCenter;
import com.meituan.passport.oversea.library.StringIds;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.rallavik.android.i18n.MLocale;

import java.util.HashMap;
import java.util.Map;

public final class PassportRouter {
    /**
     * Returns an empty string when the context is null or the path resource is empty, which makes
     * openUrl do nothing.
     */
    public static String getPathUrl(@StringRes int i, Context context) {
        String str;
        if (context == null) {
            str = "";
        } else {
            str = context.getString(i);
        }
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return getBaseUrl() + str;
    }

    public static String getBaseUrl() {
        PassportSdkManager instance = PassportSdkManager.getInstance();
        instance.getClass();
        if (!TextUtils.isEmpty(null)) {
            return null;
        }
        return "https://passport.delivery.example";
    }

    public static void openSetPasswordPage(Context context, Object obj) {
        HashMap hashMap = new HashMap();
        // The locale parameter is filled only when the current locale has a non-empty language
        // tag; otherwise it is sent empty.
        hashMap.put("locale", MLocale.getCurrentLocale() != null && MLocale.getCurrentLocale().getLocale() != null && !TextUtils.isEmpty(MLocale.getCurrentLocale().getLocale().toLanguageTag()) ? androidx.collection.d.a() : "");
        LoginAnalytics.getConsumerTypeName();
        hashMap.put("service", "consumer");
        String riskCostId = UserCenter.getInstance(SecurityHelper.getContext()).getRiskCostId();
        // risk_cost_id is added only when UserCenter holds a non-empty value.
        if (!TextUtils.isEmpty(riskCostId)) {
            hashMap.put("risk_cost_id", riskCostId);
        }
        // obj may be a Context or a Fragment, and openUrl picks the launch call from its type.
        openUrl(obj, getPathUrl(StringIds.passport_set_password_url_path, context), hashMap);
    }

    public static void openPage(Context context, String str, HashMap hashMap) {
        openUrl(context, str, hashMap);
    }

    /**
     * map must be non-null, since its entries are read without a check. Null entries are skipped.
     */
    public static void openUrl(Object obj, String str, Map<String, String> map) {
        Exception e;
        if (obj != null && !TextUtils.isEmpty(str)) {
            Uri.Builder buildUpon = Uri.parse(str).buildUpon();
            for (Map.Entry entry : map.entrySet()) {
                if (entry != null) {
                    buildUpon.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
                }
            }
            String uri = buildUpon.build().toString();
            String channelId = PassportSdkManager.getInstance().getChannelId();
            String appCode = PassportSdkManager.getInstance().getAppCode();
            Uri uri2 = null;
            // A URL already in the channel scheme is opened directly. Any other URL is decoded and
            // carried as the value of a query parameter, named by the app code, on the channel
            // URI; for example, channel abc and code k give abc?k=<encoded url>. If that step
            // throws, the intent has no data.
            if (uri.startsWith(channelId + "://")) {
                uri2 = Uri.parse(uri);
            } else {
                try {
                    uri2 = Uri.parse(channelId).buildUpon().appendQueryParameter(appCode, Uri.decode(uri)).build();
                } catch (Exception unused) {
                }
            }
            Intent intent = new Intent();
            intent.setData(uri2);
            intent.setPackage(SecurityHelper.getContext().getPackageName());
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is needed when the Context is not an
            // Activity.
            intent.addFlags(268435456);
            // A Fragment launches for result with request code 101. Objects of other types launch
            // nothing, and launch exceptions are caught and dropped.
            if (obj instanceof Context) {
                try {
                    ((Context) obj).startActivity(intent);
                } catch (Exception e2) {
                    e = e2;
                }
            } else if (obj instanceof Fragment) {
                try {
                    ((Fragment) obj).startActivityForResult(intent, 101);
                } catch (Exception e3) {
                    e = e3;
                }
            }
        }
    }
}
