package com.meituan.passport.oversea.countdown;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The codes sent in this run of the app, by page key, so that a page opened again resumes the
 * countdown of a code sent to the same target instead of sending another.
 */
public final class CountDownCache {
    /** How long a sent code blocks sending again. */
    public static final long COUNT_DOWN_MS = 60_000L;

    private static final Map<String, AgainCountDownBean> cache = new ConcurrentHashMap<>();

    private CountDownCache() {
    }

    public static AgainCountDownBean get(String key) {
        return key == null ? null : cache.get(key);
    }

    public static AgainCountDownBean getCountDownBean(String key) {
        return get(key);
    }

    public static void put(String key, AgainCountDownBean bean) {
        if (key != null && bean != null) {
            cache.put(key, bean);
        }
    }

    public static void save(String key, AgainCountDownBean bean) {
        put(key, bean);
    }

    public static void putCountDownBean(String key, AgainCountDownBean bean) {
        put(key, bean);
    }

    public static void remove(String key) {
        if (key != null) {
            cache.remove(key);
        }
    }

    public static void removeCountDownBean(String key) {
        remove(key);
    }

    private static boolean same(String x, String y) {
        return TextUtils.equals(x == null ? "" : x, y == null ? "" : y);
    }

    /** Whether the two beans are codes to the same target with the same tickets. */
    static boolean sameTarget(AgainCountDownBean x, AgainCountDownBean y) {
        return same(x.email, y.email) && same(x.a, y.a) && same(x.b, y.b) && same(x.account, y.account)
                && same(x.countryCode, y.countryCode) && same(x.phoneNumber, y.phoneNumber)
                && same(x.ticket, y.ticket) && same(x.originTicket, y.originTicket);
    }

    /** Milliseconds left of the sent code's countdown at the probe's time (now without one). */
    public static long getRemainingDuration(AgainCountDownBean sent, AgainCountDownBean probe) {
        if (sent == null) {
            return 0;
        }
        long at = probe != null && probe.sentAt() > 0 ? probe.sentAt() : System.currentTimeMillis();
        return Math.max(0, COUNT_DOWN_MS - (at - sent.sentAt()));
    }

    public static long getRemainingTime(AgainCountDownBean sent, AgainCountDownBean probe) {
        return getRemainingDuration(sent, probe);
    }

    public static long merge(AgainCountDownBean sent, AgainCountDownBean probe) {
        return getRemainingDuration(sent, probe);
    }

    /** The pre-check pages' form: whether the last pre-check of the probe's email still counts down. */
    public static boolean isValid(AgainCountDownBean bean) {
        return hasMatchingCountDown("passport_oversea_pre_check_count_down_key", bean);
    }

    public static boolean isCountingDown(AgainCountDownBean bean) {
        return isValid(bean);
    }

    /** Whether a code to the probe's target, kept under the key, still counts down. */
    public static boolean hasMatchingCountDown(String key, AgainCountDownBean probe) {
        AgainCountDownBean sent = get(key);
        return sent != null && probe != null && sameTarget(sent, probe) && getRemainingDuration(sent, probe) > 0;
    }

    public static boolean exists(String key, AgainCountDownBean probe) {
        return hasMatchingCountDown(key, probe);
    }

    public static boolean isCountingDown(String key, AgainCountDownBean probe) {
        return hasMatchingCountDown(key, probe);
    }
}
