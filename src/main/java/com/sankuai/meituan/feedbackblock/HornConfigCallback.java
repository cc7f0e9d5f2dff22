/*
 * Applies each remote config delivery to both the running state and storage, so init on the next
 * start sees the same values. On a successful, non-empty payload it saves the enable switch and
 * passes sampleRate and enable to the live sampler, or only saves the rate when no sampler exists.
 * It then copies five experiment flags into FeedbackBlockManager.expFlags and into storage under
 * the key names init reads. Failed or empty deliveries change nothing. Malformed JSON is logged
 * and nothing is applied, since only the parse can throw here.
 */
package com.sankuai.meituan.feedbackblock;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.android.cipstorage.d0;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.HornCacheSDK;

import org.json.JSONException;
import org.json.JSONObject;

public final class HornConfigCallback implements HornCallback {

    public final FeedbackBlockManager owner;

    public HornConfigCallback(FeedbackBlockManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(boolean success, String result) {
        FeedbackBlockManager owner = this.owner;
        Application application = owner.application;
        XLog.d("FeedbackBlock", "onChanged ", success, result);
        if (!success || TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject config = new JSONObject(result);
            // A missing key reads as false. A missing sampleRate reads as 0.0, which stops new
            // sessions from being sampled.
            boolean enable = config.optBoolean("enable", false);
            d0 cipStorage = d0.F(application, "feedback_block");
            HornCacheSDK.getInstance().cipStorageCenter(application, "feedback_block", 2, "feedback_block_mt");
            cipStorage.Y("feedback_block_enable", enable);
            double sampleRate = config.optDouble("sampleRate", 0.0);
            FeedbackBlockSampler sampler = owner.sampler;
            // Before the enable switch has led to a sampler being built, only the rate is saved,
            // under the key the sampler's constructor uses.
            if (sampler != null) {
                sampler.updateConfig(sampleRate, enable);
            } else {
                FeedbackBlockSampler.setSampleRate(application, sampleRate);
            }
            // Flags change immediately for code already running, not only after the next start.
            FeedbackBlockManager.ExpFlags expFlags = FeedbackBlockManager.expFlags;
            expFlags.negativeExp = config.optBoolean("homepageNegativeExp", false);
            expFlags.notifyPageExit = config.optBoolean("notifyPageExit", false);
            expFlags.homepageDataCache = config.optBoolean("homepageDataCache", false);
            expFlags.fixPageEventListenerCrash = config.optBoolean("fixPageEventListenerCrash", false);
            expFlags.activityExitEnabled = config.optBoolean("activityExitEnabled", false);
            cipStorage.Y("homepageNegativeExp", expFlags.negativeExp);
            cipStorage.Y("notifyPageExit", expFlags.notifyPageExit);
            cipStorage.Y("homepageDataCache", expFlags.homepageDataCache);
            cipStorage.Y("fixPageEventListenerCrash", expFlags.fixPageEventListenerCrash);
            cipStorage.Y("activityExitEnabled", expFlags.activityExitEnabled);
        } catch (JSONException e) {
            XLog.d("FeedbackBlock", "hornCallback error", e);
        }
    }
}
