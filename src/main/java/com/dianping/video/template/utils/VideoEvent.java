package com.dianping.video.template.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A video point that the raptor linker attaches to the pages whose rules match it.
 */
public final class VideoEvent {
    private final String name;
    private final ArrayList rules;

    public VideoEvent(String name, List rules) {
        this.name = name;
        this.rules = rules == null ? null : new ArrayList(rules);
    }

    public String getName() {
        return name;
    }

    public List getRules() {
        return rules;
    }

    /**
     * A copy with its own list of rules, so the dispatching thread does not share the caller's.
     */
    public VideoEvent copy() {
        return new VideoEvent(name, rules);
    }
}
