package com.rallavik.android.i18n.monitor;

import java.util.HashMap;

/**
 * Receives the i18n SDK's reports: metric values and their tags.
 */
public interface I18nMonitor {
    void report(HashMap values, HashMap tags);
}
