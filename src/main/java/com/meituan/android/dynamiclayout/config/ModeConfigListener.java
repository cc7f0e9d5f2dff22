/*
 * Writes each new Boolean into one of two static flags chosen by the id given at construction, and
 * as an Rx error action it logs template-loading failures.
 */
package com.meituan.android.dynamiclayout.config;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback;
import com.meituan.android.dynamiclayout.widget.config.DynamicWidgetConfig;

import rx.functions.Action1;

public final class ModeConfigListener implements ValueChangeCallback<Boolean>, Action1<Throwable> {

    /**
     * Fixed at construction, so a given instance always updates the same flag for its whole life.
     */
    public final int id;

    public ModeConfigListener(int id) {this.id = id;}

    @Override
    public void onValueChanged(Boolean newValue, Boolean oldValue) {
        // id 0 targets the layout config, any other id the widget config
        switch (id) {
            case 0:
                DynamicLayoutConfig.enableModeConfig = newValue;
                break;
            // For example, id 1 or id -1 both land here and set
            // DynamicWidgetConfig.enableLithoLoad.
            default:
                DynamicWidgetConfig.enableLithoLoad = newValue;
                break;
        }
    }

    /**
     * Used as an onError action that reports "load template error" under the DLViewManager tag and
     * does not rethrow the throwable.
     */
    @Override
    public void call(Throwable throwable) {
        TunnelLogger.logFormattedWithTag("DLViewManager", "load template error", throwable);
    }
}
