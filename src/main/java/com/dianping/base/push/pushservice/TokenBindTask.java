/*
 * Runs one of two jobs on a worker thread, and the constructor used decides which one. A bind task
 * builds a JSON body from the compass info held by PushI18nManager and the third-party type and
 * token, then POSTs it with the push token in the headers. It reads the whole response and stores
 * both tokens in PushStorage only on HTTP 200. It then reports the status code and elapsed time to
 * the optional monitor, and any exception along the way is reported as code -100. A forwarding
 * task passes the same three values to the exception handler's handleNotifyError.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;
import android.os.SystemClock;

import com.dianping.base.push.pushservice.dp.PushI18nManager;
import com.meituan.android.recce.exception.RecceExceptionHandler;
import com.meituan.metrics.traffic.hurl.HttpURLWrapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenBindTask implements Runnable {
    // 0: bind the third-party token, 1: forward an error to the handler
    public final int taskType;
    /**
     * Holds a Context for task type 0 and the exception handler for type 1. run casts it by
     * taskType, so the field and the type must stay paired, which only the two constructors
     * guarantee.
     */
    public final Object context;
    public final String pushToken;
    public final String thirdToken;
    public final int thirdPartyType;

    /**
     * Creates a bind task; the Context is later used for the test-environment check and for
     * PushStorage.
     */
    public TokenBindTask(Context context, int thirdPartyType, String thirdToken, String pushToken) {
        this.taskType = 0;
        this.thirdPartyType = thirdPartyType;
        this.thirdToken = thirdToken;
        this.context = context;
        this.pushToken = pushToken;
    }

    /**
     * Creates a forwarding task; a null handler is accepted, and run then does nothing.
     */
    public TokenBindTask(RecceExceptionHandler recceExceptionHandler, int thirdPartyType, String thirdToken, String pushToken) {
        this.taskType = 1;
        this.context = recceExceptionHandler;
        this.thirdPartyType = thirdPartyType;
        this.thirdToken = thirdToken;
        this.pushToken = pushToken;
    }

    @Override
    public final void run() {
        // The constructors only ever set 0 or 1, so the default branch is the forwarding task.
        switch (this.taskType) {
            case 0:
                String token = this.pushToken;
                String thirdPartyToken = this.thirdToken;
                Context context = (Context) this.context;
                JSONObject requestBody = new JSONObject();
                // getPushI18nCompassInfo returns a non-null object on every path shown, but its
                // region, appId, cityId and commonUrl may themselves be null.
                PushI18nCompassInfo compassInfo = PushI18nManager.getInstance().getPushI18nCompassInfo();
                try {
                    requestBody.put("country", compassInfo.region);
                    requestBody.put("thirdtype", this.thirdPartyType);
                    requestBody.put("thirdtoken", thirdPartyToken);
                } catch (JSONException e) {
                    PushLogger.logError("ThirdPartyTokenManager", e.toString());
                }
                // Declared outside the try so the finally block can release whatever was opened
                // before a failure.
                HttpURLConnection connection = null;
                OutputStream stream = null;
                BufferedReader reader = null;
                try {
                    // In the test environment a fixed endpoint is used. Otherwise the host is commonUrl,
                    // which can be null after a compass fallback. That gives a URL with no
                    // protocol, and the constructor throws, which ends in the -100 report below.
                    URL url = PushConfig.settings.isTestEnvironment(context) ?
                            new URL("https://push-test.example/sdkapi/bind")
                            :
                            new URL(compassInfo.commonUrl + "/sdkapi/bind");
                    PushLogger.logInfo("ThirdPartyTokenManager", "isPrivacyMode: false");
                    connection = (HttpURLConnection) HttpURLWrapper.wrapURLConnection(url.openConnection());
                    connection.setRequestProperty("PushToken", token);
                    connection.setRequestProperty("SdkVersion", "4052738");
                    connection.setRequestProperty("AppName", PushConfig.appName);
                    connection.setRequestProperty("PhoneType", String.valueOf(1));
                    connection.setRequestProperty("appmode", "0");
                    connection.setRequestProperty("region", compassInfo.region);
                    connection.setRequestProperty("appId", compassInfo.appId);
                    connection.setRequestProperty("cityId", compassInfo.cityId);
                    connection.setRequestMethod("POST");
                    connection.setUseCaches(false);
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.connect();
                    OutputStream outputStream = connection.getOutputStream();
                    stream = outputStream;
                    // The timer starts just before the body is written, so the reported duration
                    // covers writing, the server wait and reading the reply, but not connecting.
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    outputStream.write(requestBody.toString().getBytes("UTF-8"));
                    // The response is decoded with the platform default charset, while the body
                    // was sent as UTF-8.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), Charset.defaultCharset()));
                    reader = bufferedReader;
                    StringBuilder sb = new StringBuilder();
                    // readLine drops line breaks, so a multi-line reply is joined into one string;
                    // the outcome is handled once, after the last line, and then the loop breaks.
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine != null) {
                            sb.append(readLine);
                        } else {
                            // Only a 200 persists the pair of tokens; a storage failure is just
                            // logged and the monitor report still follows.
                            if (connection.getResponseCode() == 200) {
                                PushLogger.logInfo("ThirdPartyTokenManager", "bind token success: " + sb.toString());
                                try {
                                    PushStorage.getStorage(context).putString("remotepushtoken", token);
                                    PushStorage.getStorage(context).putString("remotethirdtoken", thirdPartyToken);
                                } catch (Exception e2) {
                                    PushLogger.logError("ThirdPartyTokenManager", e2.toString());
                                }
                            } else if (connection.getResponseCode() == 400) {
                                PushLogger.logError("ThirdPartyTokenManager", "register dppush token failed, reason: " + sb.toString());
                            } else {
                                PushLogger.logError("ThirdPartyTokenManager", "register dppush token failed, code: " + connection.getResponseCode());
                            }
                            // The monitor is optional; when present it gets the status code, the
                            // elapsed milliseconds cast to int and the host of the URL used.
                            if (PushConfig.getMonitor() != null) {
                                PushConfig.getMonitor().pv4(0L, "pushbind", 0, 0, connection.getResponseCode(), 0, 0,
                                        (int) (SystemClock.elapsedRealtime() - elapsedRealtime), null, url.getHost(), 1);
                            }
                            PushLogger.logInfo("ThirdPartyTokenManager", "bind token code:" + connection.getResponseCode() + ",response:" + sb.toString());
                            break;
                        }
                    }
                } catch (Exception e5) {
                    if (PushConfig.getMonitor() != null) {
                        PushConfig.getMonitor().pv4(0L, "pushbind", 0, 0, -100, 0, 0, 0, null, e5.toString(), 1);
                    }
                    PushLogger.logInfo("ThirdPartyTokenManager", "bind token failed, exception:" + e5.toString());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    // Both closes share one try, so if closing the reader throws, the output
                    // stream is not closed.
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                        if (stream != null) {
                            stream.close();
                        }
                    } catch (IOException e4) {
                        PushLogger.logError("ThirdPartyTokenManager", e4.toString());
                    }
                }
                return;
            default:
                RecceExceptionHandler recceExceptionHandler = (RecceExceptionHandler) this.context;
                // A null handler is skipped silently.
                if (recceExceptionHandler != null) {
                    recceExceptionHandler.handleNotifyError(this.thirdPartyType, this.thirdToken, this.pushToken);
                    return;
                }
                return;
        }
    }
}
