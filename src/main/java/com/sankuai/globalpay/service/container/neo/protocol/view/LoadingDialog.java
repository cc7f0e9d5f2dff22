/*
 * Contract for a loading dialog: set its text, create it in a given Context, dismiss it, and ask
 * whether it is showing.
 */
package com.sankuai.globalpay.service.container.neo.protocol.view;

import android.content.Context;

public interface LoadingDialog {
    /**
     * 设置文案
     */
    void setMessage(String message);

    /**
     * 创建
     * @param context 显示dialog的容器
     */
    void create(Context context);

    /**
     * dialog关闭
     */
    void dismiss();

    /**
     * dialog是否在显示
     */
    boolean isShowing();
}
