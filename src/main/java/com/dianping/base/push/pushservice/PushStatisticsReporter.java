/*
 * Keeps a process-wide reporter that uploads push statistics records on the push executor. Each
 * send posts every record held in PushLogCache together with the new one. A 2xx reply clears the
 * cache. Any other reply or failure saves the new record so that a later send retries it. Records
 * come from PushJsonBuilder, and any uriString field is removed from each before upload.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.dp.PushI18nManager;
import com.dianping.base.push.pushservice.util.PushExecutors;
import com.meituan.metrics.traffic.hurl.HttpURLWrapper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PushStatisticsReporter {
    /**
     * This is set only by the first getInstance call, and the background send task later reads it
     * for the token and test-environment checks.
     */
    public static Context appContext = null;
    public static PushStatisticsReporter instance = null;
    /**
     * This stays null if PushLogCache could not be built, and sendLogs then neither sends nor
     * saves anything.
     */
    public PushLogCache logCache;

    /**
     * Creates the reporter once under the class lock. Later calls return the same instance and
     * ignore their context argument, so the first caller's context is the one kept.
     */
    public static synchronized PushStatisticsReporter getInstance(Context context) {
        synchronized (PushStatisticsReporter.class) {
            if (instance == null) {
                PushStatisticsReporter pushStatisticsReporter = new PushStatisticsReporter();
                appContext = context;
                try {
                    pushStatisticsReporter.logCache = new PushLogCache(context);
                } catch (Throwable th) {
                    PushLogger.error("StatisticsHelper", th.toString());
                }
                instance = pushStatisticsReporter;
            }
        }
        return instance;
    }

    /**
     * A null or empty logJson is dropped at once, which also discards the empty string
     * PushJsonBuilder returns on failure. Otherwise the upload runs on the push executor, so this
     * method returns before any network work starts.
     */
    public final synchronized void sendLogs(final String logJson, final String endpoint) {
        if (!TextUtils.isEmpty(logJson)) {
            PushExecutors.getPushExecutor().execute(new Runnable() {
                @Override
                public final void run() {
                    PushLogCache pushLogCache = logCache;
                    String str = "https://reports.staging.example/sdklog/report";
                    if (pushLogCache != null) {
                        OutputStream outputStream = null;
                        HttpURLConnection httpURLConnection = null;
                        try {
                            URL url;
                            // The test environment always uses the fixed reporting URL. Otherwise
                            // an empty endpoint falls back to the i18n common URL plus
                            // "/sdklog/report", and any other endpoint is used as given.
                            if (PushConfig.settings.isTestEnvironment(appContext)) {
                                url = new URL(str);
                            } else if (TextUtils.isEmpty(endpoint)) {
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append(PushI18nManager.getInstance().getPushI18nCompassInfo().commonUrl);
                                stringBuilder.append("/sdklog/report");
                                url = new URL(stringBuilder.toString());
                            } else {
                                url = new URL(endpoint);
                            }
                            StringBuilder stringBuilder2 = new StringBuilder();
                            stringBuilder2.append("sendStatistics realUrl: ");
                            stringBuilder2.append(url);
                            PushLogger.debug("StatisticsHelper", stringBuilder2.toString());
                            // This start time is taken before the connection opens, so the
                            // duration sent to the monitor covers connecting, writing and waiting
                            // for the reply.
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            httpURLConnection = (HttpURLConnection) HttpURLWrapper.wrapURLConnection(url.openConnection());
                            PushI18nCompassInfo pushI18nCompassInfo = PushI18nManager.getInstance().getPushI18nCompassInfo();
                            httpURLConnection.setRequestProperty("PushToken", PushConfig.getPushToken(appContext));
                            httpURLConnection.setRequestProperty("SdkVersion", "4052738");
                            httpURLConnection.setRequestProperty("AppName", PushConfig.appName);
                            httpURLConnection.setRequestProperty("PhoneType", String.valueOf(1));
                            httpURLConnection.setRequestProperty("region", pushI18nCompassInfo.region);
                            httpURLConnection.setRequestProperty("appId", pushI18nCompassInfo.appId);
                            httpURLConnection.setRequestProperty("cityId", pushI18nCompassInfo.cityId);
                            httpURLConnection.setRequestMethod("POST");
                            httpURLConnection.setConnectTimeout(15000);
                            httpURLConnection.setUseCaches(false);
                            httpURLConnection.setReadTimeout(15000);
                            httpURLConnection.setDoInput(true);
                            httpURLConnection.setDoOutput(true);
                            // The connection is opened before the body is built. A cached record
                            // that fails to parse as JSON therefore throws into the catch block,
                            // which saves the new record again.
                            httpURLConnection.connect();
                            // The new record is appended to the cached ones, so a single POST
                            // carries the whole backlog as the "logarray" field.
                            ArrayList logs = pushLogCache.getAllLogs();
                            logs.add(logJson);
                            ArrayList arrayList = new ArrayList();
                            JSONArray jSONArray = new JSONArray();
                            Iterator it = logs.iterator();
                            while (it.hasNext()) {
                                JSONObject jSONObject = new JSONObject((String) it.next());
                                // uriString values are taken out of each record before it goes
                                // into the array, so they are never part of the uploaded body.
                                if (jSONObject.has("uriString")) {
                                    arrayList.add((String) jSONObject.remove("uriString"));
                                }
                                jSONArray.put(jSONObject);
                            }
                            JSONObject jSONObject2 = new JSONObject();
                            jSONObject2.put("logarray", jSONArray);
                            StringBuilder stringBuilder3 = new StringBuilder();
                            stringBuilder3.append("size ");
                            stringBuilder3.append(jSONArray.length());
                            stringBuilder3.append(" logsArray to be sent,log: ");
                            stringBuilder3.append(jSONObject2.toString());
                            PushLogger.debug("StatisticsHelper", stringBuilder3.toString());
                            outputStream = httpURLConnection.getOutputStream();
                            outputStream.write(jSONObject2.toString().getBytes("UTF-8"));
                            int responseCode = httpURLConnection.getResponseCode();
                            int i = 0;
                            // Any 2xx status counts as success and deletes every cached record,
                            // including those sent in this request.
                            if (responseCode / 100 == 2) {
                                StringBuilder stringBuilder4 = new StringBuilder();
                                stringBuilder4.append("Log send successfully, count = ");
                                stringBuilder4.append(logs.size());
                                PushLogger.debug("StatisticsHelper", stringBuilder4.toString());
                                Iterator it2 = arrayList.iterator();
                                while (it2.hasNext()) {
                                    String str2 = (String) it2.next();
                                }
                                pushLogCache.deleteAllLogs();
                            } else {
                                StringBuilder stringBuilder6 = new StringBuilder();
                                stringBuilder6.append("Failed to send log,responseCode: ");
                                stringBuilder6.append(responseCode);
                                stringBuilder6.append(",responseMessage: ");
                                stringBuilder6.append(httpURLConnection.getResponseMessage());
                                stringBuilder6.append("; cache to database");
                                PushLogger.debug("StatisticsHelper", stringBuilder6.toString());
                                // On a non-2xx reply only the new record is saved; the cached ones
                                // stay in place for the next send.
                                pushLogCache.saveLog(logJson);
                            }
                            if (PushConfig.getMonitor() != null) {
                                long j = 0;
                                String str3 = "pushsdklogreport";
                                int i2 = 0;
                                int i3 = 1;
                                // The response code is read again here for the monitor, together
                                // with the elapsed milliseconds cast to int.
                                int responseCode2 = httpURLConnection.getResponseCode();
                                int elapsedRealtime2 = (int) (SystemClock.elapsedRealtime() - elapsedRealtime);
                                String str4 = null;
                                String str5 = null;
                                int i4 = 1;
                                PushConfig.getMonitor().pv4(j, str3, i2, i3, responseCode2, i, i, elapsedRealtime2, str4, str5, i4);
                            }
                        } catch (Throwable th2) {
                            PushLogger.error("StatisticsHelper", th2.toString());
                            PushLogger.debug("StatisticsHelper", "Failed to send log, cache to database");
                            pushLogCache.saveLog(logJson);
                            if (PushConfig.getMonitor() != null) {
                                String str6 = "pushsdklogreport";
                                int i5 = 0;
                                int i6 = 1;
                                int i7 = -100;
                                String str7 = null;
                                String stringBuilder7 = th2.toString();
                                PushConfig.getMonitor().pv4(0, str6, 0, i6, i7, i5, i5, i5, str7, stringBuilder7, 1);
                            }
                        } finally {
                            if (httpURLConnection != null) {
                                httpURLConnection.disconnect();
                            }
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e22) {
                                    PushLogger.error("StatisticsHelper", e22.toString());
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
