/*
 * Decides once per analytics session whether feedback-block data is reported, and keeps that
 * result stable across restarts within the same session. The constructor restores the last session
 * id, rate and result from storage. refreshSession rolls a new result only when the session id
 * differs. isFeedbackBlockSample repeats that check on every call, so a session change mid-process
 * triggers a fresh roll.
 */
package com.sankuai.meituan.feedbackblock;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.android.cipstorage.d0;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.weaver.interfaces.feedbackblock.ISessionSampler;

/**
 * 根据Session和配置抽样上报
 */
public final class FeedbackBlockSampler implements ISessionSampler {
    public boolean hitSample;
    public double sampleRate;
    public final d0 storage;
    public String session;
    public boolean enabled = true;

    public FeedbackBlockSampler(Application app) {
        String currentSession = Statistics.getSession();
        storage = d0.F(app, "feedback_block");
        String lastSession = storage.z("session", null);
        sampleRate = storage.k(0D, "sample_rate");
        boolean lastSample = storage.g("hit_sample", false);
        refreshSession(lastSession, currentSession, lastSample);
    }

    public static void setSampleRate(Application app, double sampleRate) {
        d0.F(app, "feedback_block")
                .b0(sampleRate, "sample_rate");
    }

    /**
     * Example: with sampleRate 0.1, a Math.random() result below 0.1 hits, so about one new
     * session in ten is sampled. A rate of 0 never hits and a rate of 1 always does.
     */
    public final void refreshSession(String lastSession, final String currentSession, final boolean lastSample) {
        if (TextUtils.equals(lastSession, currentSession)) {
            // 相同的会话中，采样结果不变
            hitSample = lastSample;
            session = currentSession;
        } else {
            // 新的会话中，使用新的判定结果和会话标识
            boolean sample = Math.random() < sampleRate;
            session = currentSession;
            hitSample = sample;
            d0 storage = this.storage;
            storage.n0("session", currentSession);
            storage.Y("hit_sample", sample);
        }
    }

    /**
     * The new rate affects only the next new session; the current session keeps its result.
     */
    public final void updateConfig(final double sampleRate, boolean enabled) {
        this.enabled = enabled;
        storage.b0(sampleRate, "sample_rate");
        this.sampleRate = sampleRate;
    }

    @Override
    public final boolean isFeedbackBlockSample() {
        // When disabled, returns false without touching session state, so re-enabling reuses the
        // earlier result for the same session.
        if (!enabled) {
            return false;
        }
        String currentSession = Statistics.getSession();
        String lastSession = this.session;
        boolean lastSample = this.hitSample;
        refreshSession(lastSession, currentSession, lastSample);
        return hitSample;
    }
}
