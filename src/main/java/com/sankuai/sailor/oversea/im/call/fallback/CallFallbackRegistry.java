/*
 * Builds a fixed appId-to-fallback map once, when the class loads, and answers every lookup from
 * it. Both strategies are created here, so a new fallback must be added to this list to become
 * reachable.
 */
package com.sankuai.sailor.oversea.im.call.fallback;

import java.util.Arrays;
import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 兜底呼叫策略注册表，按 appId 路由到对应的兜底策略。
 */
public final class CallFallbackRegistry {

    @NotNull
    public static final LinkedHashMap<Integer, CallFallback> fallbacksByAppId;

    static {
        Iterable<CallFallback> fallbacks = Arrays.asList(new PrivacyNumberFallback(), new DialFallback());
        LinkedHashMap<Integer, CallFallback> map = new LinkedHashMap<>(16);
        for (CallFallback fallback : fallbacks) {
            // If two strategies report the same appId, the later one in the list replaces the
            // earlier.
            map.put(fallback.getAppId(), fallback);
        }
        fallbacksByAppId = map;
    }

    /**
     * 根据 rtcAppId 获取对应的兜底策略。
     *
     * @param rtcAppId 呼叫的 rtcAppId
     * @return 匹配的策略，无匹配返回 null
     */
    @Nullable
    public static CallFallback getByAppId(int rtcAppId) {
        return fallbacksByAppId.get(rtcAppId);
    }
}
