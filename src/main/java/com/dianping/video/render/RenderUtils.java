/*
 * Static helpers for native-order float buffers, error reporting, SQL execution and StringBuilder
 * trimming. It also implements callbacks: a config listener that stores a Boolean switch, and an
 * Rx Func1 that logs a template-loading error and returns an empty template. A further method logs
 * that a notification was dismissed.
 */
package com.dianping.video.render;

import android.database.sqlite.SQLiteDatabase;

import com.android.meituan.multiprocess.ProcessLogger;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback;
import com.sankuai.sailor.homepage.k3.model.FlexboxTemplateInfo;
import com.sankuai.titans.base.Titans;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import rx.functions.Func1;

public final class RenderUtils implements ValueChangeCallback, Func1 {

    /**
     * The order is set on the given buffer before the view is taken; callers pass a direct buffer
     * of four bytes per float.
     */
    public static FloatBuffer toFloatBuffer(ByteBuffer buffer) {
        return buffer.order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public static void reportError(
            String module,
            String task,
            Exception e
    ) {
        Titans.serviceManager()
                .getStatisticsService()
                .reportClassError(module, task, e);
    }

    public static void execSql(
            String formatStart,
            String insert,
            String values,
            SQLiteDatabase database
    ) {
        // The three parts are joined in order with no separator and run as a single statement.
        database.execSQL(new StringBuilder(formatStart)
                .append(insert)
                .append(values)
                .toString());
    }

    public static void trimBuilder(
            StringBuilder builder, int trailing, int leading
    ) {
        // Keeps the first leading characters and the last trailing ones. For example, "abcdefg"
        // with leading 2 and trailing 3 deletes the range [2, 4) and leaves "abefg".
        builder.delete(leading, builder.length() - trailing);
    }

    @Override
    public void onValueChanged(Object value, Object oldValue) {
        // The value must be a Boolean; any other type throws ClassCastException.
        DynamicLayoutConfig.configSwitch = (Boolean) value;
    }

    // logs the template loading failure and falls back to the default result
    @Override
    public Object call(Object error) {
        ProcessLogger.logError("Flash_K3HomePageRepo", "loadFlexboxTemplate: error", (Throwable) error);
        return FlexboxTemplateInfo.EMPTY;
    }

    public void onNotificationDismissed() {
        ProcessLogger.logInfo("Flash_K3HomeFragment",
                "initNotificationBar: notification dismissed by user");
    }
}
