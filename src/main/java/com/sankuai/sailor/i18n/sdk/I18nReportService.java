/*
 * Sink that I18nInterfaceSDK sends counter values and string tags to.
 */
package com.sankuai.sailor.i18n.sdk;

import java.util.Map;

public interface I18nReportService {
    void report(final Map<String, Number> values,
                final Map<String, String> tags);
}
