/*
 * Builds the container theme data. If the params carry a custom theme, ThemeManager merges it with
 * the current app theme; otherwise the current theme's resolved data is used as it is.
 */
package com.sankuai.sailor.task;

import com.sankuai.sailor.ThemeManager;
import com.sankuai.sailor.bean.SLTheme;
import com.sankuai.waimai.machpro.container.IMPTheme;
import com.sankuai.waimai.machpro.container.MPLoadThemeParams;
import com.sankuai.waimai.machpro.container.MPTheme;

import java.util.Map;

public final class MPThemeProvider implements IMPTheme {
    @Override
    public final MPTheme createMPTheme(MPLoadThemeParams params) {
        MPTheme mpTheme = new MPTheme();
        SLTheme slTheme = ThemeManager.getInstance().getTheme();
        // customTheme is cast to Map, so a value of another type fails here with
        // ClassCastException.
        if (params.customTheme != null) {
            mpTheme.data = ThemeManager.getInstance().buildContainerTheme((Map) params.customTheme, slTheme).getResolvedData();
        } else {
            mpTheme.data = slTheme.getResolvedData();
        }
        return mpTheme;
    }
}
