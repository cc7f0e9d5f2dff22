/*
 * Reports privacy policy actions for face verification to the protocol center over HTTP.
 * confirmProtocol and loadProtocol pass their action code to sendProtocolAction, which builds the
 * base URL and a JSON body from the environment service and sends them with the shared
 * protocolCallback.
 */
package com.sankuai.globalpay.feature.liveness;

import android.content.Context;

import com.dianping.nvlbservice.MiscHelper;
import com.google.gson.JsonObject;
import com.sankuai.globalpay.service.network.NetworkRequests;
import com.sankuai.globalpay.service.registry.net.HttpResponse2;
import com.sankuai.globalpay.service.registry.net.ResponseCallback;
import com.sankuai.globalpay.service.registry.service.IGPEnvService;

import kotlin.text.w;

import org.jetbrains.annotations.NotNull;

public final class ProtocolConfirmHelper {

    /**
     * One instance serves every request. Both handlers have empty bodies, so callers never learn
     * the outcome.
     */
    @NotNull public static final ResponseCallback protocolCallback = new ResponseCallback() {
        @Override
        public final void onResponse(HttpResponse2 response) {
        }

        @Override
        public final void onFailure(Throwable e) {
        }
    };

    public static void confirmProtocol(@NotNull LivenessDetectionConfirmActivity activity) {
        sendProtocolAction(2, activity);
    }

    // action 1 and 2 are sent to the protocol center as the privacy policy action code
    public static void sendProtocolAction(int action, Context context) {
        // The base URL is the env service's getRegion value. It falls back to a fixed default when
        // that value is null or w.H returns true for it.
        IGPEnvService envService = MiscHelper.getEnvService();
        String rawEndpoint = envService.getRegion();
        String baseUrl;
        if (rawEndpoint != null) {
            String s = w.H(rawEndpoint) ? null : rawEndpoint;
            baseUrl = s != null ? s : "https://www.app.example";
        } else {
            baseUrl = "https://www.app.example";
        }
        String path = "/api/protocolcenter/v1/protocol/confirmProtocol";

        JsonObject param = new JsonObject();

        // Each optional field follows one rule: the value is added only when it is non-null and
        // w.H returns false for it; otherwise the key is left out of the body.
        String token = envService.getToken();
        if (token != null) {
            String s = w.H(token) ? null : token;
            if (s != null) {
                param.addProperty("loginToken", s);
            }
        }

        String raw = envService.getSignature(context);
        if (raw != null) {
            String s = w.H(raw) ? null : raw;
            if (s != null) {
                param.addProperty("mobile", s);
            }
        }

        raw = envService.getDeviceModel(context);
        if (raw != null) {
            String s = w.H(raw) ? null : raw;
            if (s != null) {
                param.addProperty("email", s);
            }
        }

        // appId, placementId, protocolType and action are sent on every request.
        param.addProperty("appId", envService.getAppId());

        param.addProperty("placementId", "finance_face_verification");
        param.addProperty("protocolType", "PRIVACY_POLICY");
        param.addProperty("action", action);

        // The base URL goes through w.d0 with '/' before the absolute path is appended.
        String apiUrl = w.d0(baseUrl, '/') + path;
        NetworkRequests.sendRequest(apiUrl, param, protocolCallback);
    }

    public static void loadProtocol(@NotNull Context context) {
        sendProtocolAction(1, context);
    }
}
