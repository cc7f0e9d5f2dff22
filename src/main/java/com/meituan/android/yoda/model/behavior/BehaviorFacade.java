package com.meituan.android.yoda.model.behavior;

import androidx.annotation.NonNull;

import com.meituan.android.httpdns.HttpDnsUtils2;
import com.meituan.android.yoda.activity.YodaBaseActivity;
import com.meituan.android.yoda.model.behavior.collection.BehaviorCollector;
import com.meituan.android.yoda.model.behavior.tool.BehaviorContext;

import java.util.HashMap;

/**
 * Facade object for BehaviorModel
 */
public final class BehaviorFacade {

    /**
     * Start Collecting Data
     *
     * @param yodaBaseActivity activity
     */
    public static void start(YodaBaseActivity yodaBaseActivity) {
        // stop() only detaches the tracker, so the printer schedule started here keeps running
        // afterwards.
        BehaviorContext.attach(yodaBaseActivity);
        BehaviorPrinter.startPrinting();
    }

    /**
     * When Submitting, append preprocessed data into outgoing parameter.
     *
     * @param request outgoing parameter
     */
    public static void addBehaviorData(@NonNull HashMap<String, String> request) {
        // Does nothing if the request already has "_token". Otherwise it empties every collector
        // buffer into the token.
        BehaviorCollector.getInstance().appendToken(request);
    }

    //Stop collecting
    public static void stop(YodaBaseActivity yodaBaseActivity) {
        BehaviorContext.detach(yodaBaseActivity);
    }

    public static void cleanUp() {
        HttpDnsUtils2.flushBehaviorData();
    }
}
