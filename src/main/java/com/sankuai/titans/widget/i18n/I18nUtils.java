package com.sankuai.titans.widget.i18n;

import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.List;
import java.util.Map;

/**
 * The web widgets' texts from the host's IGetWidgetString (registered with the service loader);
 * without one the default text is shown.
 */
public final class I18nUtils {
    private I18nUtils() {
    }

    public static String getTextWithParams(String resName, Map<String, ?> template, Number num, String defaultValue) {
        List<IGetWidgetString> services = ServiceLoader2.load(IGetWidgetString.class, null);
        if (services == null || services.isEmpty() || services.get(0) == null) {
            return defaultValue;
        }
        return services.get(0).getText(resName, template, num, defaultValue);
    }
}
