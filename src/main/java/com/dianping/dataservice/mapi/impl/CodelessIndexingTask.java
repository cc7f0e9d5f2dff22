/*
 * Runs one of two jobs on whatever thread executes it, chosen by the constructor that built it.
 * Mode 0 hands a Request to an MApiNetworkCallback's onRequestStart. Every other mode treats the
 * fields as an application id and an h indexer: it sends the GraphRequest built by h.c, and
 * records the hashed id on a "success" reply so that the same id is not sent again. It also
 * forwards any is_app_indexing_enabled flag to b.h. The two untyped fields are cast differently
 * per mode, so the constructor, the mode and the casts in run must stay in step.
 */
package com.dianping.dataservice.mapi.impl;

import com.dianping.nvnetwork.Request;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.codeless.b;
import com.facebook.appevents.codeless.h;
import com.facebook.internal.i0;
import com.facebook.internal.instrument.crashshield.a_2;
import com.facebook.internal.z;
import com.facebook.s;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class CodelessIndexingTask implements Runnable {
    // 0: notify the callback that the request starts; 1: send the app index ping.
    public final int mode;
    /**
     * Holds the MApiNetworkCallback in mode 0 and the application id String in mode 1.
     */
    public final Object first;
    /**
     * Holds the Request in mode 0 and the h indexer in mode 1.
     */
    public final Object second;

    /**
     * Builds a mode 0 task; NetworkRequestManager.execWithProgress posts one of these to the
     * caller's scheduler before it starts the fetch.
     */
    public CodelessIndexingTask(final MApiNetworkCallback first, final Request second) {
        this.mode = 0;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // Covers mode 1 and any mode value other than 0.
            default: {
                final String applicationId = (String) this.first;
                // When a_2.c(this) returns true, the task ends here and sends nothing.
                if (a_2.c(this)) {
                    return;
                }
                try {
                    final String hashedDeviceAndAppId = i0.T(applicationId);
                    final AccessToken access_TOKEN = AccessToken.d();
                    final h indexer = (h) this.second;
                    // A null hash skips the duplicate check, so the request is sent on every run.
                    if (hashedDeviceAndAppId != null) {
                        String previousId = null;
                        if (!a_2.c(h.class)) {
                            try {
                                previousId = indexer.d;
                            } catch (Throwable e) {
                                a_2.b(h.class, e);
                            }
                        }
                        // The same hash was already stored after an earlier success, so nothing is
                        // sent again.
                        if (hashedDeviceAndAppId.equals(previousId)) {
                            return;
                        }
                    }
                    final GraphRequest request = h.c(applicationId, access_TOKEN, s.c());
                    // h.c may return null, and then no request is sent and nothing is stored.
                    if (request == null) {
                        return;
                    }
                    final GraphResponse response = request.d();
                    try {
                        final JSONObject graphObject = response.f();
                        // No JSON body means indexer.d is not updated, so a later run retries the
                        // same id.
                        if (graphObject == null) {
                            h.a();
                            Objects.toString(response.e());
                            return;
                        }
                        // Only the exact string "true" under "success" stores the hash; any other
                        // value leaves indexer.d as it was.
                        if ("true".equals(graphObject.optString("success"))) {
                            h.a();
                            z.c();
                            if (!a_2.c(h.class)) {
                                try {
                                    indexer.d = hashedDeviceAndAppId;
                                } catch (Throwable e) {
                                    a_2.b(h.class, e);
                                }
                            }
                        }
                        // The indexing flag is applied whether or not the reply reported success.
                        if (graphObject.has("is_app_indexing_enabled")) {
                            b.h(graphObject.getBoolean("is_app_indexing_enabled"));
                        }
                    } catch (JSONException ex) {
                        h.a();
                    }
                } catch (Throwable e) {
                    // Any other throwable from the steps above is passed to a_2.b together with
                    // this task.
                    a_2.b(this, e);
                }
                return;
            }
            // Mode 0: notifies the callback on the thread that runs this task.
            case 0: {
                final MApiNetworkCallback callback = (MApiNetworkCallback) this.first;
                final Request request2 = (Request) this.second;
                callback.onRequestStart(request2);
            }
        }
    }

    /**
     * Builds a mode 1 task; note that the parameters come in reverse order to the field names.
     */
    public CodelessIndexingTask(final h second, final String first) {
        this.mode = 1;
        this.second = second;
        this.first = first;
    }
}
