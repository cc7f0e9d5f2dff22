/*
 * Holds one locate request's options until the permission check answers, then dismisses the top
 * alert dialog and branches. A true result is logged as missing permission and passed to the
 * controller's no-permission path. A false result starts locating with the stored request code and
 * cache flag.
 */
package com.sankuai.sailor.baseadapter.locate;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.locate.base.LocatePermissionManager;

public final class PermissionResultCallback {

    /**
     * 控制器实例
     */
    public final LocateController locateController;

    /**
     * 是否展示错误
     */
    public final boolean showError;

    /**
     * 是否使用缓存
     */
    public final boolean useCache;

    /**
     * 定位回调码
     */
    public final int requestCode;

    public PermissionResultCallback(LocateController controller,
                                    boolean showError,
                                    boolean useCache,
                                    int requestCode) {
        this.locateController = controller;
        this.showError = showError;
        this.useCache = useCache;
        this.requestCode = requestCode;
    }

    /**
     * 检查定位权限回调函数
     *
     * @param hasSystemPermission 权限检查结果，为 true 时按未开通定位权限处理
     */
    public final void onPermissionChecked(boolean hasSystemPermission) {
        LocatePermissionManager.dismissTopAlertDialog();
        if (hasSystemPermission) {
            TunnelLogger.logFormattedWithTag("LocateController", "定位失败, 未开通定位权限");
            locateController.onNoLocatePermission(requestCode, showError, useCache, false);
        } else {
            // Locating starts in mode 1 with both middle flags false, and showError is not passed
            // on this path.
            locateController.startLocate(1, requestCode, false, false, useCache);
        }
    }
}
