package com.sankuai.sailor.infra.base.feedback.helper;

import java.util.Collections;
import java.util.Map;

/**
 * The ticket form's extra fields that a road-test report sends when it sets none of its own.
 */
public final class TicketDefaults {
    public static final Map<String, String> defaultConfig = Collections.emptyMap();

    private TicketDefaults() {
    }
}
