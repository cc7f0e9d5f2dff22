/*
 * Unrelated static helpers, plus a config callback that sets a shared report flag.
 */
package androidx.compose.foundation;

import android.os.Handler;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.google.android.gms.internal.measurement.zzjk;
import com.meituan.android.dynamiclayout.config.ReportConfig;
import com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback;
import com.meituan.msi.log.MsiLogger;
import com.meituan.passport.oversea.utils.NuclearPollingTask;
import com.sankuai.sailor.homepage.k3.preheat.NuclearPollingManager;

import kotlin.jvm.functions.Function2;

public final class w implements ValueChangeCallback {
    public static int a(int i, int i2, int i3, int i4) {
        return zzjk.zzw(i) + i2 + i3 + i4;
    }

    /**
     * Any text already in sb is logged before the message, and a null message appends "null".
     */
    public static void c(Exception exc, StringBuilder sb) {
        sb.append(exc.getMessage());
        MsiLogger.log(sb.toString());
    }

    /**
     * Runs content with the composer and the boxed key i, then ends the node, so a node must
     * already be open.
     */
    public static boolean d(Composer composer, int i, Function2 content) {
        content.invoke(composer, Integer.valueOf(i));
        composer.endNode();
        return ComposerKt.isTraceInProgress();
    }

    @Override // com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback
    public void onValueChanged(Object obj, Object obj2) {
        ReportConfig.enableCatReport = (Boolean) obj;
    }

    /**
     * Debounces the task: calls at 0 and 200 ms leave one run at 500 ms, because each call cancels
     * the task that the previous call queued.
     */
    public void e() {
        NuclearPollingTask pending = NuclearPollingManager.passportHelper;
        Handler handler = NuclearPollingManager.mainHandler;
        // replace any pending task with a new one posted after 300 ms
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        NuclearPollingTask task = new NuclearPollingTask(1);
        NuclearPollingManager.passportHelper = task;
        handler.postDelayed(task, 300L);
    }
}
