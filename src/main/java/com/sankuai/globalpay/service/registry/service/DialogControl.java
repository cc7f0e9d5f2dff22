package com.sankuai.globalpay.service.registry.service;

/**
 * Minimal handle for closing a dialog and asking whether it shows.
 */
public interface DialogControl {

    /**
     * 关闭弹窗
     */
    void dismiss();

    /**
     * 判断弹窗是否显示
     *
     * @return true or false
     */
    boolean isShowing();
}
