/*
 * Base for cashier launchers. attach hands each one the shared helper and params and fails the
 * cashier at once when params are missing. Subclasses open their UI in onCreate, and extras
 * carries launcher data such as the pay type.
 */
package com.sankuai.globalpay.launcher.launcher;

import android.os.Bundle;

import com.sankuai.globalpay.service.util.collection.MapSettingsWrapper;

import java.util.HashMap;

/**
 * 统一接管收银台之间冗余的判断逻辑.
 */
public abstract class BaseLauncher {

    public final HashMap extras = new HashMap();
    public CashierLauncherHelper helper;
    public CashierParams params;

    /**
     * 不同的收银台，需要在这个函数里面拉起界面,所有功能要在onCreate里面实现
     * @param activity
     */
    public abstract void onCreate(Bundle activity);

    /**
     * 本地判断当前环境是否可以打开当前收银台。
     *
     * @return true: 可以打开；false：不能打开
     */
    public abstract boolean isSupported();

    public final void attach(CashierLauncherHelper helper, CashierParams params) {
        this.helper = helper;
        this.params = params;
        // When params is null the cashier is closed with a fail result through the helper, so
        // helper must not be null in that case; both fields are assigned first.
        if (params == null){
            //参数为空时按失败处理
            helper.finishWithResult(CashierResult.result(CashierResult.CASHIER_FAIL, MapSettingsWrapper.createWithError().getParams()));
        }
    }

    /**
     * 默认空实现
     */
    public void onDestroy() {
    }

    public final void putPayType(String type) {
        // Stored under the key "pay_type"; a second call replaces the earlier value.
        this.extras.put("pay_type", type);
    }
}
