/*
 * Refreshes a layout's data: with no type attribute it rebinds the whole controller, otherwise it
 * asks the core controller to refresh by that type, passing a value only for type global. Exposure
 * is requested only when needExpose formats to exactly true.
 */
package com.meituan.android.dynamiclayout.viewmodel;

import android.text.TextUtils;

import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.utils.Logger2;

/**
 * 刷新标签事件控制器。
 *
 * <p>刷新DynamicLayoutController的数据。
 */
@Deprecated
public final class RefreshTagAction extends ConditionalEventHandler {
    @Override
    public void execute(Event2 event, DynamicLayoutController layoutController) {
        String exposeFlag = formatValue(getAttribute("needExpose"), event, layoutController);
        String type = formatValue(getAttribute("type"), event, layoutController);
        if (!TextUtils.isEmpty(type)) {
            String value = null;
            // For any other type the value stays null.
            if (TextUtils.equals("global", type)) {
                value = formatValue(getAttribute("value"), event, layoutController);
            }
            DynamicControllerImpl dynamicController = layoutController.getCoreData();
            if (dynamicController != null) {
                dynamicController.refreshFromType(type, value, TextUtils.equals("true", exposeFlag));
            } else {
                // With no core controller the refresh is skipped and only logged.
                Logger2.logError("RefreshTag", "RefreshTag layoutController.getDynamicController() is null");
            }
        } else {
            layoutController.rebindData(TextUtils.equals("true", exposeFlag));
        }
    }
}
