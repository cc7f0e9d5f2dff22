package com.meituan.android.dynamiclayout.config;

import com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback;
import com.meituan.android.dynamiclayout.widget.config.DynamicWidgetConfig;
import com.meituan.shadowsong.mss.MssUtil;

public final class LoggingConfigListener implements ValueChangeCallback<Boolean> {

    public final int id;

    public LoggingConfigListener(int id) {
        this.id = id;
    }

    /**
     * Logs the message with its arguments and returns the prefix followed by the throwable.
     */
    public static String logAndBuildMessage(String message, String prefix, Throwable throwable, Object[] args) {
        MssUtil.logWarning(message, args);
        // A null throwable appends "null", and a null prefix makes the StringBuilder constructor
        // throw NullPointerException. For example, "err: " plus an IOException gives "err:
        // java.io.IOException".
        return new StringBuilder(prefix).append(throwable).toString();
    }

    @Override
    public void onValueChanged(Boolean newValue, Boolean oldValue) {
        // id 0 targets the layout config, any other id the widget config
        switch (id) {
            case 0:
                DynamicLayoutConfig.enableImgPreloadControl = newValue;
                break;
            default:
                DynamicWidgetConfig.enableForceVideoSize = newValue;
                break;
        }
    }
}
