/*
 * A rule group made of a name, its creation time, the extras merged into its reports, and the
 * rules still waiting to be matched. RaptorLinker2 does not edit a group in place; it replaces it
 * with a new instance holding only the unmatched rules.
 */
package com.meituan.android.raptor.linker;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 匹配规则组
 */
public final class PointGroup {
    public final long createMs;

    public final String name;

    public final List<WebPointRule> rules;

    public final Map<String, Object> extras;

    public PointGroup(long createMs, @NonNull String name, @NonNull Map extras, @NonNull List rules) {
        new HashMap<>();
        this.createMs = createMs;
        this.name = name;
        this.rules = rules;
        this.extras = extras;
    }

    public final long getCreateMs() {
        return this.createMs;
    }

    public final String getName() {
        return name;
    }

    public final List<WebPointRule> getRules() {
        return rules;
    }

    public final Map<String, Object> getExtras() {
        return extras;
    }
}
