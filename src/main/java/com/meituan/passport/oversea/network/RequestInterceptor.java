/*
 * Rewrites each request passing through intercept. Common query parameters are added to the URL,
 * device and token fields are merged into a form-encoded body, and the request is tagged with
 * NET_FLAG under "sailor-net-flag". intercept runs these steps in that order, each starting from
 * the request the previous step built. Rewriting errors are logged and reported, and the request
 * continues with whatever rewriting had already succeeded; only a failure before the URL step
 * finishes becomes an IOException.
 */
package com.meituan.passport.oversea.network;

import android.net.Uri;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushMiscUtils;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.mrn.utils.RequestBodyUtils;
import com.meituan.android.privacy.locate.MtLocationCache;
import com.meituan.android.uptodate.util.MachUtils;
import com.meituan.passport.UserCenter;
import com.meituan.passport.oversea.plugin.PassportCompassManager;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.oversea.utils.HornUtil;
import com.sankuai.meituan.retrofit2.HttpUrl;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.e0;
import com.sankuai.meituan.retrofit2.RequestBody;

import java.io.IOException;

public final class RequestInterceptor implements Interceptor {

    private static final String NET_FLAG = "MTPT.Passport";

    public static e0 encodeBody(e0 request) {
        String deviceType = String.valueOf(1);
        String deviceId = "";

        com.sankuai.meituan.retrofit2.o.a_2 formBodyBuilder = new com.sankuai.meituan.retrofit2.o.a_2();
        formBodyBuilder.a("device_type", deviceType);
        formBodyBuilder.a("device_id", deviceId);

        // tk_context_plain is sent only while token standardization is not disabled and the value
        // is non-empty.
        if (!HornUtil.tokenStandardizationDisabled) {
            String tkContextPlain = PassportCompassManager.getInstance().getTkContextPlain();
            if (!TextUtils.isEmpty(tkContextPlain)) {
                formBodyBuilder.a("tk_context_plain", tkContextPlain);
            }
        }

        com.sankuai.meituan.retrofit2.o formBody = formBodyBuilder.c();

        e0.a_2 builder = request.i();

        // 合并入参
        String currentReqBodyStr = RequestBodyUtils.bodyToString(request.a());
        String paramStr = RequestBodyUtils.bodyToString(formBody);
        // The two bodies are joined as strings, with "&" only when the existing body is non-empty:
        // "ticket=t" plus "device_type=1&..." gives "ticket=t&device_type=1&...", and an empty
        // body gives just "device_type=1&...".
        String resultParamStr = currentReqBodyStr + (currentReqBodyStr.length() > 0 ? "&" : "") + paramStr;

        // Whatever media type the original body had, the replacement is declared form-urlencoded
        // UTF-8, matching the @FormUrlEncoded endpoints in OAuthApi.
        RequestBody requestBody = com.sankuai.meituan.retrofit2.f0.c(
                "application/x-www-form-urlencoded;charset=UTF-8", resultParamStr.getBytes());

        builder.b(requestBody);

        return builder.c();
    }

    /**
     * Adds each common parameter only when the URL's own value for it is missing or empty, so
     * values the caller already supplied win. An existing empty value still gets a second entry
     * appended, since appendQueryParameter adds and does not replace.
     */
    public static String appendCommonParams(String url) {
        String uuid;
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri != null ? uri.buildUpon() : null;

        if (builder == null) {
            return url;
        }

        uuid = com.meituan.uuid.GetUUID.getInstance().getUUID(SecurityHelper.getContext());
        if (TextUtils.isEmpty(uri.getQueryParameter("uuid"))) {
            builder.appendQueryParameter("uuid", uuid);
        }

        String lang = androidx.collection.d.a();
        if (TextUtils.isEmpty(uri.getQueryParameter("lang"))) {
            builder.appendQueryParameter("lang", lang);
        }

        String version = PassportSdkManager.getInstance().getSdkVersion();
        if (TextUtils.isEmpty(uri.getQueryParameter("version_name"))) {
            builder.appendQueryParameter("version_name", version);
        }

        if (TextUtils.isEmpty(uri.getQueryParameter("sdk_version"))) {
            builder.appendQueryParameter("sdk_version", "0.1.120");
        }

        String joinKey = PassportSdkManager.getInstance().getAppId();
        String joinKeyParam = "joinkey";
        if (TextUtils.isEmpty(uri.getQueryParameter(joinKeyParam))) {
            builder.appendQueryParameter(joinKeyParam, joinKey);
        }

        String trafficType = PassportSdkManager.getInstance().getTrafficType();
        String trafficTypeParam = "trafficType";
        // trafficType is appended only when the SDK manager has a non-empty value, unlike uuid,
        // lang or region, which are appended whatever they hold.
        if (!TextUtils.isEmpty(trafficType) && TextUtils.isEmpty(uri.getQueryParameter(trafficTypeParam))) {
            builder.appendQueryParameter(trafficTypeParam, trafficType);
        }

        if (TextUtils.isEmpty(uri.getQueryParameter("package_name"))) {
            builder.appendQueryParameter("package_name", MachUtils.getAppPackageName());
        }

        if (TextUtils.isEmpty(uri.getQueryParameter("region"))) {
            builder.appendQueryParameter("region", PassportSdkManager.getInstance().getRegion());
        }

        if (TextUtils.isEmpty(uri.getQueryParameter("cityId"))) {
            builder.appendQueryParameter("cityId", PassportSdkManager.getInstance().getCityId());
        }

        if (TextUtils.isEmpty(uri.getQueryParameter("appId"))) {
            builder.appendQueryParameter("appId", PassportCompassManager.getInstance().getAppId());
        }

        // registerRegion and risk_cost_id also skip empty values; they check the URL and the value
        // in opposite orders with the same result.
        if (TextUtils.isEmpty(uri.getQueryParameter("registerRegion"))) {
            String registerRegion = PassportCompassManager.getInstance().getRegisterRegion();
            if (!TextUtils.isEmpty(registerRegion)) {
                builder.appendQueryParameter("registerRegion", registerRegion);
            }
        }

        String riskCostId = UserCenter.getInstance(SecurityHelper.getContext()).getRiskCostId();
        if (!TextUtils.isEmpty(riskCostId)) {
            if (TextUtils.isEmpty(uri.getQueryParameter("risk_cost_id"))) {
                builder.appendQueryParameter("risk_cost_id", riskCostId);
            }
        }

        // Location goes out only while the HornUtil flag locationInfoOnRequestDisabled is false
        // and a last known location exists; each coordinate is checked separately, so a latitude
        // of 1.5 becomes passport_lat=1.5.
        if (!HornUtil.locationInfoOnRequestDisabled) {
            MtLocation mtLocation = MtLocationCache.getInstance().getLastKnownLocation("passport-oversea-interceptor");
            if (mtLocation != null) {
                if (TextUtils.isEmpty(uri.getQueryParameter("passport_lat"))) {
                    builder.appendQueryParameter("passport_lat", String.valueOf(mtLocation.getLatitude()));
                }
                if (TextUtils.isEmpty(uri.getQueryParameter("passport_lng"))) {
                    builder.appendQueryParameter("passport_lng", String.valueOf(mtLocation.getLongitude()));
                }
            }
        }

        // Uri.Builder.toString renders the built URI, so the result keeps the original scheme,
        // host and path and adds the extra query pairs.
        return builder.toString();
    }

    @Override
    public final com.sankuai.meituan.retrofit2.raw.c intercept(Interceptor.a_2 chain) throws IOException {
        e0 request = null;
        Throwable throwable = null;
        try {
            e0 raw = chain.request();
            HttpUrl httpUrl = HttpUrl.m(raw.l());
            //处理通用参数
            String oldUrl = httpUrl.w().toASCIIString();
            String resultUrl = appendCommonParams(oldUrl);

            //处理Url后的query string参数
            e0.a_2 builder = raw.i();
            builder.j(resultUrl);
            request = builder.c();

            //处理requestBody中的参数
            request = encodeBody(request);

            //增加标记
            builder = request.i();
            builder.a("sailor-net-flag", NET_FLAG);
            request = builder.c();
        } catch (Exception exception) {
            // Only the message is kept in throwable; the original exception object goes to
            // reportPassportThrowable.
            MiscUtils.logPassport("PassportDefaultInterceptor.intercept", "exception is : ", exception.getMessage());
            throwable = new Throwable(exception.getMessage());
            PushMiscUtils.reportPassportThrowable(exception);
        }

        // request stays null only if the failure happened before the URL-rewritten request was
        // built. A later failure, such as one in encodeBody, still passes on the URL-rewritten
        // request without the body fields or the flag.
        if (request == null) {
            throw new IOException(throwable);
        }

        // The rewritten request is handed to chain.a, and its result is returned unchanged.
        return chain.a(request);
    }
}
