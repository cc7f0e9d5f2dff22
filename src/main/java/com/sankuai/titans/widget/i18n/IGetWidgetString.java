package com.sankuai.titans.widget.i18n;

import java.util.Map;

/**
 * The host's texts of the web widgets (pickers, players), by resource name, filled from a
 * template and counted by a number where given; registered with the service loader.
 */
public interface IGetWidgetString {
    String getText(String resName, String defaultValue);

    String getText(String resName, Map<String, ?> template, String defaultValue);

    String getText(String resName, Map<String, ?> template, Number num, String defaultValue);
}
