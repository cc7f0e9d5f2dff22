/*
 * Turns the app's current ThemeManager theme into resolved key-value data for the payment
 * container.
 */
package com.sankuai.globalpay.adapter.keeta.service;

import com.sankuai.globalpay.service.registry.service.IGPThemeService;
import com.sankuai.sailor.ThemeManager;
import com.sankuai.sailor.bean.SLTheme;

import java.util.Map;

public class GPThemeServiceImpl implements IGPThemeService {
    @Override
    public final Map<String, Object> applyTheme(Map<String, Object> map) {
        // Builds a container theme from the given map and the current theme, which is passed on
        // even when null, and returns its resolved data.
        return ThemeManager.getInstance().buildContainerTheme(map, ThemeManager.getInstance().getTheme()).getResolvedData();
    }

    @Override
    public final Map<String, Object> getThemeConfig() {
        SLTheme theme = ThemeManager.getInstance().getTheme();
        if (theme == null) {
            // Callers get null, not an empty map, when no theme is set.
            return null;
        }
        return theme.getResolvedData();
    }
}
