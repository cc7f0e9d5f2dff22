/*
 * Customizes the Titans title bar icons: the share button uses the mtibase__share_icon drawable,
 * and the close icon id is returned as -1.
 */
package com.sankuai.globalpay.service.container.webview;

import com.sankuai.globalpay.service.DrawableRes2;
import com.sankuai.titans.base.titlebar.TitansTitleBarUISettings;

/**
 * Titan标题栏样式配置
 */
public final class TitleBarSettings extends TitansTitleBarUISettings {

    @Override
    public final int getTitleBarCloseIconId() {
        //关闭按钮图标
        return -1;
    }

    @Override
    public final int getTitleBarShareIconId() {
        //分享按钮图标
        return DrawableRes2.mtibase__share_icon;
    }

}
