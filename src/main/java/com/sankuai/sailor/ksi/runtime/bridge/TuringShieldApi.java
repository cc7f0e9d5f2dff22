/*
 * Answers a script call with the result of a0.a(), racing it against a one-second timeout. a0.a()
 * runs on a background thread, and its result is handled on the main thread. Whichever runs first,
 * that handler or the delayed timeout task, finds resolved false, sets it and replies; the later
 * one sends no reply. Each outcome is logged as a TuringShieldFetch event, and failures and
 * timeouts are also reported as a metric.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import com.facebook.react.uimanager.events.h;
import com.sankuai.sailor.baseadapter.monitor.EventMonitor;
import com.sankuai.sailor.infra.base.monitor.MetricMonitor;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.obdarel.sdk.pri_mini.a0;

import java.util.HashMap;

public class TuringShieldApi implements IKsiApi {
    /**
     * Belongs to the instance. It is set back to false at the start of each fetchRiskMessage call
     * and set true by whichever path replies first.
     */
    private boolean resolved;

    @KsiApiMethod(name = "fetchRiskMessage", response = HashMap.class, scope = "ksi.default")
    public void fetchRiskMessage(final KsiApiContext callback) {
        resolved = false;
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final h riskResult = a0.a();

                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        // The result's d() value is used as the code. Zero means success, and c()
                        // is returned under rce.
                        long code = riskResult.d();

                        HashMap<String, Object> response = new HashMap<>();

                        if (code == 0L) {

                            response.put("code", code);
                            response.put("rce", riskResult.c());

                            if (!resolved) {
                                resolved = true;
                                reportFetchEvent(code, "");
                                callback.onSuccess(response);
                            }

                        } else {

                            String message = "get turing shield device token failed";

                            // The metric is reported for every nonzero code, even if the timeout
                            // has already replied.
                            reportFetchMetric(code, message);

                            if (!resolved) {
                                resolved = true;
                                reportFetchEvent(code, message);
                                KsiErrorCode error = KsiErrors.getCode(57998);
                                callback.onFail(message, error);
                            }
                        }
                    }
                });
            }
        });

        // Fails the request if the SDK has not answered within one second
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!resolved) {
                    resolved = true;

                    String message = "get turing shield device token timeout";

                    // The timeout uses code 2 and replies through onError, while the failure path
                    // uses onFail.
                    long code = 2;

                    reportFetchEvent(code, message);

                    reportFetchMetric(code, message);

                    KsiErrorCode error = KsiErrors.getCode(57998);
                    callback.onError((int) code, message, error);
                }
            }
        }, 1000);
    }

    private void reportFetchEvent(long codeVal, String messageVal) {

        // The code is sent as decimal text, and the message is empty for a success.
        String code = "" + codeVal;
        String message = messageVal;
        HashMap<String, String> labels = new HashMap<>(2);
        labels.put("code", code);
        labels.put("message", message);

        EventMonitor.getInstance().logEvent("TuringShieldFetch", labels);
    }

    private void reportFetchMetric(long codeVal, String messageVal) {

        String code = "" + codeVal;
        String message = messageVal;

        HashMap<String, String> tags = new HashMap<>(2);
        tags.put("code", code);
        tags.put("message", message);

        MetricMonitor.report(tags);
    }
}
