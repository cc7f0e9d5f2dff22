/*
 * Builds an MssClient configured for Venus uploads and chooses how its requests are authorized. A
 * login token, passed in or taken from the environment, yields a UserTokenAuthProvider. Without a
 * token, a non-empty signatureUrl yields a SignAuthProvider whose signature is fetched over HTTP.
 * With neither, createClient returns null. An empty endpoint falls back to buildBaseUrl, which
 * resolves the Venus upload host through CompassUtil and FailoverManager.
 */
package com.sankuai.sailor.infra.base.venus;

import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.mss.MssClient;
import com.meituan.android.mss.model.MssUploadOptions;
import com.meituan.android.mss.net.sign.AuthProvider;
import com.meituan.android.mss.net.sign.SignAuthProvider;
import com.meituan.android.mss.net.sign.UserTokenAuthProvider;
import com.meituan.metrics.traffic.hurl.HttpURLWrapper;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.baseline.Props;
import com.sankuai.sailor.infra.base.network.retrofit.failover.FailoverManager;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public final class MssClientFactory {
    public static MssClient createClient(String appKey, String endpoint, String loginToken, UserTokenAuthProvider.Type type, final String signatureUrl) {
        String bizName = appKey;
        String str = endpoint;
        String str2 = loginToken;
        // When no token is passed, the environment's login token is used and the type is forced to
        // USERCENTER, overriding any type passed in. A passed token keeps its type unless that
        // type is null.
        if (TextUtils.isEmpty(str2)) {
            str2 = BaselineState.getEnvironment().getLoginToken();
            type = UserTokenAuthProvider.Type.USERCENTER;
        } else if (type == null) {
            type = UserTokenAuthProvider.Type.USERCENTER;
        }
        UserTokenAuthProvider.Type type2 = type;
        if (TextUtils.isEmpty(str)) {
            str = buildBaseUrl();
        }
        AuthProvider authProvider = null;
        // The environment token can itself be empty, and that is the only way control reaches the
        // signature branch.
        if (!TextUtils.isEmpty(str2)) {
            authProvider = new UserTokenAuthProvider(bizName, str2, type2);
        } else if (TextUtils.isEmpty(signatureUrl)) {
            Logan.w("MssClient", 35, new String[]{"no token or signatureUrl"});
            // A null client makes PhotoUploader report an invalid mss client failure.
            return null;
        } else {
            authProvider = new SignAuthProvider(new VenusConfig() {
                // Reads the "authorization" field from the signature URL's JSON response;
                // returns the given value unchanged if the request fails.
                @Override
                public final String getSign(String fallback) {
                    try {
                        URLConnection connection = (HttpURLConnection) HttpURLWrapper.wrapURLConnection(new URL(signatureUrl)
                                .openConnection());
                        // Connect and read timeouts of 15 seconds each bound every signature
                        // fetch.
                        connection.setConnectTimeout(15000);
                        connection.setReadTimeout(15000);
                        connection.setDoInput(true);
                        connection.connect();
                        InputStream inputStream = connection.getInputStream();
                        byte[] buffer = new byte[1024];
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // Reads the whole body in 1024-byte chunks, stopping when read returns 0
                        // or -1.
                        while (true) {
                            int read = inputStream.read(buffer, 0, 1024);
                            if (read <= 0) {
                                break;
                            }
                            stream.write(buffer, 0, read);
                        }
                        // The bytes are decoded with the platform default charset. A reply without
                        // an authorization field gives an empty string rather than the fallback;
                        // only a thrown exception, such as a network or JSON error, returns the
                        // fallback.
                        String response = new String(stream.toByteArray());
                        fallback = new JSONObject(response).optString("authorization", "");
                        return fallback;
                    } catch (Exception e) {
                    }
                    return fallback;
                }
            });
        }
        MssUploadOptions.Builder builder = new MssUploadOptions.Builder();
        // The biz name comes from the app name, not from appKey, which reaches only
        // UserTokenAuthProvider.
        String config = ((SailorInit.SailorProps) BaselineState.getProps()).appProps().appName();
        builder.setBizName(config);
        builder.setVenusType();
        builder.setEndpoint(str);
        BaselineState.getBuild();
        builder.setEnabled(true);
        builder.setAuthProvider(authProvider);
        MssUploadOptions uploadOptions = builder.build();
        return MssClient.create(SecurityHelper.getContext().getApplicationContext(), uploadOptions);
    }

    public static String buildBaseUrl() {
        String contextPath = CompassUtil.getPlatformHost((String) Props.UriProps.UrlPairs.getVenusUploadOnlineUrl().first, (String) Props.UriProps.UrlPairs.getVenusUploadOnlineUrl().second);
        String url = "https://" + FailoverManager.getInstance().resolveHost(CompassUtil.extractHost(contextPath));
        BaselineState.getBuild();
        return url;
    }
}
