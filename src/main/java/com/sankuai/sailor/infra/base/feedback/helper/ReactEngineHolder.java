package com.sankuai.sailor.infra.base.feedback.helper;

import java.util.Map;

/**
 * Holds the configuration that feedback tickets are filed with; a report is built only once it
 * is there.
 */
public final class ReactEngineHolder {
    private static final ReactEngineHolder INSTANCE = new ReactEngineHolder();

    private final Map<String, String> config = TicketDefaults.defaultConfig;

    private ReactEngineHolder() {
    }

    public static ReactEngineHolder getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getReactEngine() {
        return config;
    }
}
