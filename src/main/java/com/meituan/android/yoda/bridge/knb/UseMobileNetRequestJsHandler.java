/*
 * Bridges a web page's "yoda.useMobileNetRequest" call to a request sent over the cellular
 * network. exec checks the url and passes the arguments to NetworkRequest, which asks
 * ConnectivityManager for a cellular network with internet. When the system offers one,
 * YodaNetwork sends the request bound to that network, and the body or error returns through
 * MobileNetCallback to the page's callback.
 */
package com.meituan.android.yoda.bridge.knb;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.network.YodaNetwork;
import com.meituan.android.yoda.retrofit.Error;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "yoda.useMobileNetRequest": sends the page's request (url, method, header, param) over the
 * mobile data network even while Wi-Fi is on, and hands back the response body under "data".
 */
public class UseMobileNetRequestJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        JSONObject args = jsBean().argsJson;
        String url = args.optString("url");
        // optString gives "" for a missing url key, so this one test turns the call away before
        // any network is requested.
        if (url.isEmpty()) {
            jsCallbackErrorMsg("url is empty");
            return;
        }
        // NetworkRequest keeps this context until the system answers, so the application context
        // is used and the page's own context is not held there.
        Context context = jsHost().getContext().getApplicationContext();
        new NetworkRequest(context, url, args.optString("method"), args.optString("header"), args.optString("param"),
                new NetworkRequest.MobileNetCallback() {
                    @Override
                    public void onSuccess(String data, String tag) {
                        JSONObject result = new JSONObject();
                        try {
                            result.put("data", data);
                        } catch (JSONException ignored) {
                            // sent with what was put
                        }
                        jsCallback(result);
                    }

                    @Override
                    public void onError(String tag, Error error) {
                        // The error's code and message reach the page unchanged, including 10000
                        // and 10001 from NetworkRequest.
                        jsCallbackError(error.code, error.message);
                    }
                }).start();
    }

    /**
     * Asks the system for the cellular network and sends the request over it once it is there.
     */
    public static final class NetworkRequest extends ConnectivityManager.NetworkCallback {

        /**
         * Hears the response body of the request, or why it failed.
         */
        public interface MobileNetCallback extends ResultCallback<String> {
        }

        private final ConnectivityManager connectivityManager;
        private final String url;
        private final String method;
        private final String header;
        private final String param;
        private final MobileNetCallback callback;

        NetworkRequest(Context context, String url, String method, String header, String param, MobileNetCallback callback) {
            this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            this.url = url;
            this.method = method;
            this.header = header;
            this.param = param;
            this.callback = callback;
        }

        void start() {
            android.net.NetworkRequest request = new android.net.NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .build();
            try {
                // The system answers on this object's onAvailable or onUnavailable; a
                // RuntimeException thrown by the call ends the request at once with code 10000 and
                // the exception's message.
                connectivityManager.requestNetwork(request, this);
            } catch (RuntimeException e) {
                callback.onError("", new Error(10000, e.getMessage()));
            }
        }

        @Override
        public void onAvailable(Network network) {
            // Unregistering releases the network request, so this callback runs once and the
            // system no longer keeps the cellular link up for it; the request then goes out bound
            // to the offered network.
            connectivityManager.unregisterNetworkCallback(this);
            YodaNetwork.SingletonHolder.INSTANCE.requestWithConnection(network, url, method, header, param, callback);
        }

        @Override
        public void onUnavailable() {
            connectivityManager.unregisterNetworkCallback(this);
            // Code 10001 marks that the system could provide no cellular network.
            callback.onError("", new Error(10001, "mobile network unavailable"));
        }
    }
}
