package com.sankuai.titans.base.titlebar;

import com.sankuai.titans.protocol.webcompat.elements.ITitleBarUISettings;

/**
 * Title bar settings with the container's icons; -1 hides an icon.
 */
public class TitansTitleBarUISettings implements ITitleBarUISettings {

    public int getTitleBarCloseIconId() {
        return -1;
    }

    public int getTitleBarShareIconId() {
        return -1;
    }
}
