/*
 * Decides whether a URL is covered by risk control and prepares the extra data for it.
 * shouldInterceptUrl refreshes the RiskStrategyManager singleton before matching. buildYodaParams
 * builds a map of intercept flags and tokens, and appendCommonParams adds user, device and app
 * identifiers to the URL's query, using RiskIdentityUtils for uuid and dpid. Parameters that the
 * request already carries with a value are left alone.
 */
package com.meituan.android.risk.mapi.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.modules.image.a_2;
import com.facebook.react.modules.network.f;
import com.meituan.android.risk.mapi.bean.PassportUser;
import com.meituan.android.risk.mapi.strategy.RiskStrategyManager;
import com.meituan.android.yoda.YodaConfirm;

import java.util.HashMap;

public final class RiskUrlUtils {

    ///////////////////// URL相关 ///////////////

    // 校验是否是风控配置命中的URL
    public static boolean shouldInterceptUrl(Context context, String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return false;
        }
        // A null context falls back to f.d(); if that is null too, the URL is not intercepted.
        if (context == null) {
            context = f.d();
            if (null == context) { return false;}
        }
        // Refreshing first means the match runs against the newest config string.
        RiskStrategyManager.getInstance().refreshConfig(context);
        return RiskStrategyManager.getInstance().isRiskDomainUrl(urlString);
    }


    ///////////////////////注入相关 ///////////////

    /**
     * 构建Yoda注入需要的参数
     *
     * @param queries         URL请求参数
     * @param passportUser    用户账号信息
     * @param epUser          EPassport账号信息
     * @return Yoda需要的参数
     */
    public static HashMap buildYodaParams(HashMap queries, PassportUser passportUser, PassportUser epUser) {

        HashMap yodaParams = new HashMap();

        // The intercept SDK's ready flag adds "yodaReady" = "native", and a non-empty version adds
        // "yodaVersion".
        boolean yodaReady = YodaConfirm.isInterceptReady();
        String yodaVersion = YodaConfirm.getVersion();

        if (yodaReady) {
            // 标记当前SDK是native版yoda通道
            yodaParams.put("yodaReady", "native");
        }

        if (!TextUtils.isEmpty(yodaVersion)) {
            yodaParams.put("yodaVersion", yodaVersion);
        }

        // The passport token is added when queries is null or empty, or lacks a non-empty "token".
        // For example, queries {"token":"abc"} adds nothing, while {"token":""} adds the user's
        // token.
        if (passportUser != null && !TextUtils.isEmpty(passportUser.token)) {
            if (queries != null && queries.size() != 0) {
                if (!queries.containsKey("token") || TextUtils.isEmpty((CharSequence)queries.get("token"))) {
                    yodaParams.put("token", passportUser.token);
                }
            } else {
                yodaParams.put("token", passportUser.token);
            }
        }

        if (epUser != null && !TextUtils.isEmpty(epUser.token)) {
            // For ep_token, a null or empty queries map, or one without the "ep_token" key, adds
            // the token; when the key is present it is added only if its value is empty.
            if (queries != null && queries.size() != 0 && queries.containsKey("ep_token")) {
                if (!queries.containsKey("ep_token") || TextUtils.isEmpty((CharSequence)queries.get("ep_token"))) {
                    yodaParams.put("ep_token", epUser.token);
                }
            } else {
                yodaParams.put("ep_token", epUser.token);
            }
        }

        return yodaParams;
    }

    public static String appendCommonParams(Context context, String urlStr, PassportUser passportUser, PassportUser epUser) {

        // A null context or an empty URL returns the input unchanged.
        if (context != null && !TextUtils.isEmpty(urlStr)) {

            Uri uri = Uri.parse(urlStr);
            if (uri == null) {
                return urlStr;
            }
            Uri.Builder uriBuilder = Uri.parse(urlStr).buildUpon();

            if (TextUtils.isEmpty(uri.getQueryParameter("userid"))) {
                if (passportUser != null && !TextUtils.isEmpty(passportUser.userId)) {
                    uriBuilder.appendQueryParameter("userid", passportUser.userId);
                }
            }

            // 优先取业务维度的uuid，取不到时再取环境uuid
            if ((TextUtils.isEmpty(uri.getQueryParameter("uuid")))) {
                // The business uuid is tried first and the environment uuid second; if neither
                // gives a value, no uuid is appended.
                String uuid = RiskIdentityUtils.getUuidByBusiness(context, urlStr);
                if (TextUtils.isEmpty(uuid)) {
                    uuid = RiskIdentityUtils.getUuid(context);
                }
                if (!TextUtils.isEmpty(uuid)) {
                    uriBuilder.appendQueryParameter("uuid", uuid);
                }
            }

            // dpid is added only when f.j(context) holds; getDpid would return "" otherwise.
            if (f.j(context)) {
                if (TextUtils.isEmpty(uri.getQueryParameter("dpid"))) {
                    String dpid = RiskIdentityUtils.getDpid(context);
                    if (!TextUtils.isEmpty(dpid)) {
                        uriBuilder.appendQueryParameter("dpid", dpid);
                    }
                }
            }

            if (TextUtils.isEmpty(uri.getQueryParameter("ep_uid"))) {
                if (epUser != null && !TextUtils.isEmpty(epUser.userId)) {
                    uriBuilder.appendQueryParameter("ep_uid", epUser.userId);
                }
            }

            // c_sec_platform and c_sec_version are fixed constants, while the version name and
            // package name come from a_2.g and a_2.f with this context.
            if (TextUtils.isEmpty(uri.getQueryParameter("c_sec_platform"))) {
                uriBuilder.appendQueryParameter("c_sec_platform", "1");
            }

            if (TextUtils.isEmpty(uri.getQueryParameter("c_sec_versionname"))) {
                uriBuilder.appendQueryParameter("c_sec_versionname", a_2.g(context));
            }

            if (TextUtils.isEmpty(uri.getQueryParameter("c_sec_pkgname"))) {
                uriBuilder.appendQueryParameter("c_sec_pkgname", a_2.f(context));
            }

            if (TextUtils.isEmpty(uri.getQueryParameter("c_sec_version"))) {
                uriBuilder.appendQueryParameter("c_sec_version", "1.0.0.6");
            }

            Uri uriAppended = uriBuilder.build();
            String finalUrl = uriAppended.toString();
            return finalUrl;
        }
        return urlStr;
    }
}
