/*
 * Provides one shared network entry point. init creates the client, registers a cancel listener
 * and takes the shared worker thread handler; it does this only once until release undoes it. The
 * request methods only wrap their arguments in task objects and post them to that handler, so a
 * task goes nowhere before init or after release. requestWithConnection is the exception: it runs
 * on the caller's thread, sends an HttpURLConnection request over a given Network, and reports
 * through the callback cast to MobileNetCallback.
 */
package com.meituan.android.yoda.network;

import android.content.Context;
import android.net.Network;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.bridge.knb.UseMobileNetRequestJsHandler.NetworkRequest.MobileNetCallback;
import com.meituan.android.yoda.callbacks.Callback2;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.monitor.YodaLogger;
import com.meituan.android.yoda.network.retrofit.RetrofitClient;
import com.meituan.android.yoda.plugins.PluginManager;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.ThreadHandler;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class YodaNetwork extends RequestConfig {
    /**
     * Guards init: compareAndSet lets the setup block run once, and release sets the flag back to
     * false so a later init can rebuild everything.
     */
    public final AtomicBoolean initialized2 = new AtomicBoolean(false);
    /**
     * Static, so every instance shares it; post drops tasks while it is null.
     */
    public static ThreadHandler handler;
    public RetrofitClient retrofitService;

    /**
     * The holder class is initialized only on first access to INSTANCE, and the JVM makes that
     * initialization thread-safe.
     */
    public static final class SingletonHolder {
        public static final YodaNetwork INSTANCE = new YodaNetwork();
    }

    /**
     *  初始化网络客户端、插件监听和线程
     */
    public final RequestConfig init(final Context context) {
        synchronized (this) {
            // A repeated init call skips this block and returns the existing setup, so no second
            // listener is registered and no new client is created.
            if (initialized2.compareAndSet(false, true)) {
                retrofitService = RetrofitClient.getInstance();
                context.getApplicationContext();
                retrofitService.init();

                PluginManager.getInstance().addListener(new CancelListener(this));
                handler = ThreadHandler.getInstance();
            }
            Objects.toString(retrofitService);
        }
        return this;
    }

    /**
     *  关闭线程并释放网络客户端
     */
    public final synchronized void release() {
        initialized2.get();
        try {
            // Cleared first, so a later init call rebuilds the client and handler even if a step
            // below throws.
            initialized2.set(false);
            if (handler != null) {
                // After quit the handler is nulled, so later post calls become no-ops instead of
                // posting to a stopped thread.
                handler.quit();
                handler = null;
            }

            PluginManager.getInstance().removeListener(new CancelListener(this));

            if (retrofitService != null) {
                retrofitService.release();
                retrofitService = null;
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     *  提交一个异步任务
     */
    public final synchronized void post(Runnable runnable) {
        // post and release lock the same monitor, so the handler cannot be quit and nulled between
        // this check and the post.
        if (handler != null) {
            handler.post(runnable);
        }
    }

    public final void sendYodaRequest(String responseString, ResultCallback<YodaResult> callback) {
        post(new ResultNotifyTask(this, responseString, callback));
    }

    /**
     * Like the other queued requests, this only builds a task and posts it; the request runs later
     * on the handler thread, or never if the handler is null.
     */
    public final void postRequest(String tokenUrl, int code, String sessionId, String code2, String scene, boolean accessibilityEnabled, HashMap<String, String> params, ResultCallback<com.meituan.android.yoda.bean.YodaResult> resultCallback) {
        post(new SendRequestTask(this, tokenUrl, code, sessionId, code2, scene, accessibilityEnabled, params, resultCallback));
    }

    public final void getRequest(String url, int operate, String yodaCode, String yodaVersion, String yodaReqCode, boolean needRawData, HashMap<String, String> extraParam, ResultCallback<YodaResult> resultCallback) {
        post(new SendRetryTask(this, url, operate, yodaCode, yodaVersion, yodaReqCode, needRawData, extraParam, resultCallback));
    }

    /**
     *  使用指定 Network 的系统网络请求发送请求
     */
    public final void requestWithConnection(Network network, String url, String method, String header, String param, ResultCallback callback) {
        HttpURLConnection connection;
        try {
            YodaLogger.logInfo("g", "requestCommonRequest url = " + url + ", method = " + method + ", header=" + header + ", param = " + param);

            // Returns without calling the callback, so the caller gets neither success nor error
            // for an empty url or a null network.
            if (TextUtils.isEmpty(url) || network == null) {
                return;
            }
            if (TextUtils.isEmpty(method)) {
                method = "POST";
            }

            // For GET, each top-level key of the JSON param becomes a query pair. For example, url
            // "h/p?a=1" with {"b":"2"} becomes "h/p?a=1&b=2", and url "h/p" with {"b":"2","c":"3"}
            // becomes "h/p?b=2&c=3".
            if ("GET".equals(method.toUpperCase()) && !TextUtils.isEmpty(param)) {
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    Uri uri = Uri.parse(url);
                    Iterator<String> keys = jsonObject.keys();

                    StringBuilder stringBuilder = new StringBuilder(url);
                    if (jsonObject.length() > 0) {

                        if (!TextUtils.isEmpty(uri.getQuery())) {
                            while (keys.hasNext()) {
                                String key = keys.next();
                                stringBuilder.append("&").append(key).append("=").append(jsonObject.optString(key));
                            }
                            url = stringBuilder.toString();
                        } else {
                            int index = 0;
                            while (keys.hasNext()) {
                                String key = keys.next();
                                stringBuilder.append(index++ == 0 ? "?" : "&").append(key).append("=").append(jsonObject.optString(key));
                            }
                            url = stringBuilder.toString();
                        }
                    }
                } catch (Exception e) {
                    // A param that is not valid JSON leaves url unchanged, and the request still
                    // goes ahead.
                    YodaLogger.logInfo("g", "requestCommonRequest parse header error, = " + e.getMessage());
                }
            }

            URL u = new java.net.URL(url);
            connection = (HttpURLConnection) network.openConnection(u);
            // The method is upper-cased here and in the checks below, so "get" and "post" behave
            // like "GET" and "POST".
            connection.setRequestMethod(method.toUpperCase());
            connection.setInstanceFollowRedirects(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

            // Header properties are set after the default Content-Type, so a "Content-Type" key in
            // the header JSON replaces it.
            if (!TextUtils.isEmpty(header)) {
                try {
                    JSONObject json = new JSONObject(header);

                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        YodaLogger.logInfo("g", "key value, = " + key + " " + json.optString(key));
                        connection.setRequestProperty(key, json.optString(key));
                    }
                } catch (Exception e) {
                    YodaLogger.logInfo("g", "requestCommonRequest parse header error, = " + e.getMessage());
                }
            }

            connection.connect();
            YodaLogger.logInfo("g", "network connect ");

            // readLine strips line terminators, so a multi-line body reaches the callback joined
            // into one line.
            StringBuffer buffer = new StringBuffer();
            if ("POST".equals(method.toUpperCase())) {

                if (!TextUtils.isEmpty(param)) {
                    OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
                    out.write(param);
                    out.flush();
                    out.close();
                }

                int responseCode = connection.getResponseCode();
                YodaLogger.logInfo("g", "network request success " + responseCode);
                // Any status outside 200–299 goes to onError with the status code as error.code,
                // and onSuccess is not called.
                if (responseCode < 200 || responseCode >= 300) {
                    YodaLogger.logInfo("g", "network request fail " + connection.getResponseCode());
                    Error error = new Error();
                    error.code = responseCode;
                    error.message = "network request fail";
                    ((MobileNetCallback) callback).onError("", error);
                    return;
                } else {
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader bs = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    String line;
                    while ((line = bs.readLine()) != null) {
                        buffer.append(line);
                    }
                    bs.close();
                    YodaLogger.logInfo("g", "requestCommonRequest useHttpConnection post, = " + buffer.toString());
                }
            } else if ("GET".equals(method.toUpperCase())) {
                int responseCode = connection.getResponseCode();
                YodaLogger.logInfo("g", "network request success " + responseCode);
                // A 302 on GET is followed once by hand to the Location header on the same
                // Network; a second redirect status then falls into the failure branch below.
                if (responseCode == 302) {  //重定向处理
                    connection.disconnect();
                    String location = connection.getHeaderField("Location");
                    YodaLogger.logInfo("g", "requestCommonRequest location url, = " + location);
                    u = new java.net.URL(location);
                    connection = (HttpURLConnection) network.openConnection(u);
                    connection.setRequestMethod("GET");
                    responseCode = connection.getResponseCode();
                }

                if (responseCode < 200 || responseCode >= 300) {
                    YodaLogger.logInfo("g", "network request fail " + connection.getResponseCode());
                    Error error = new Error();
                    error.code = responseCode;
                    error.message = "network request fail";
                    ((MobileNetCallback) callback).onError("", error);
                    return;
                } else {
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader bs = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    String line;
                    while ((line = bs.readLine()) != null) {
                        buffer.append(line);
                    }
                    bs.close();
                    YodaLogger.logInfo("g", "requestCommonRequest useHttpConnection get, = " + buffer.toString());
                }
            }
            // For methods other than GET and POST no body is read, so onSuccess receives an empty
            // string.
            connection.disconnect();

            String msg = buffer.toString();
            ((MobileNetCallback) callback).onSuccess(msg, "");
        } catch (Exception e) {
            Error error = new Error();
            // Every exception, from a bad URL to an I/O failure, is reported as code 10000 with
            // the exception message.
            error.code = 10000;
            error.message = e.getMessage();
            ((MobileNetCallback) callback).onError("", error);
            YodaLogger.logInfo("g", "requestCommonRequest useHttpConnection, = " + e.getMessage());
        }
    }

    /**
     * Queues a ProcessCallbackTask on the shared handler, like the other request methods.
     */
    public final void requestWithCallback(String requestTokenUrl, String config, Callback2 callback) {
        post(new ProcessCallbackTask(this, requestTokenUrl, config, callback));
    }
}
