/*
 * Router handler that opens a dynamic dialog described by the request URI. d takes the bundle name
 * and the mach_use_preset, data, adjustKeypad and cancelable parameters from the URI, and parses
 * data as JSON into a MachMap. It then calls showDialog on the main thread, posting there through
 * runOnUiThread when called from another thread. showDialog attaches DialogShowListener and
 * DialogDismissListener, which send their show and close metrics through the static
 * reportDialogEvent.
 */
package com.sankuai.sailor.baseadapter.knb.scheme;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.Window;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.facebook.react.uimanager.e0;
import com.google.android.datatransport.runtime.logging.a_2;
import com.sankuai.sailor.baseadapter.mach.container.SailorDialogNotifier;
import com.sankuai.sailor.baseadapter.mach.container.SailorDynamicDialog;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseadapter.router.GlobalBundleUtils;
import com.sankuai.sailor.infra.base.monitor.SailorErrorReporter;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.util.DensityUtils2;
import com.sankuai.waimai.router.core.f;
import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.i;

import java.util.HashMap;

import org.json.JSONObject;

public class DynamicAlertHandler extends g {
    /**
     * This is instance state that d writes and showDialog reads later, possibly after a thread
     * hop, so it always holds the most recent request's value.
     */
    public String machUsePreset;

    /**
     * Sends a count metric of 1, tagged with the dialog name and this handler as source. Any
     * exception from the reporter is caught here, so a reporting failure never reaches the dialog
     * callbacks.
     */
    public static void reportDialogEvent(String eventName, String dialogName) {
        try {
            HashMap<String, String> mv = new HashMap<>();

            mv.put("dialogName", dialogName);
            mv.put("source", "DynamicAlertHandler");
            MonitorReporter.getInstance().reportMetric(eventName, 1.0F, mv);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Returns true for every request.
     */
    @Override
    public final boolean e(@NonNull i request) {
        return true;
    }

    @Override
    public final void d(@NonNull i request, @NonNull f callback) {
        Context context = request.b();

        // Only an Activity can host the dialog, so any other context ends the request without
        // showing anything.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        Uri uri = request.i();

        // The global bundle name also serves as the dialog name in every metric reported for this
        // dialog.
        String bundleName = GlobalBundleUtils.toGlobalBundleName(a_2.h(uri));
        this.machUsePreset = uri.getQueryParameter("mach_use_preset");
        MachMap machMap = new MachMap();
        String data = uri.getQueryParameter("data");
        // adjustKeypad is enabled only when the parsed value is exactly 1.
        int adjustKeypadParam = e0.m(uri.getQueryParameter("adjustKeypad"), 0);
        boolean adjustKeypad = false;
        if (adjustKeypadParam == 1) {
            adjustKeypad = true;
        }
        // The sense is inverted here: the dialog is cancelable only when the parsed value is 0.
        // For example, cancelable=1 gives a dialog that cannot be cancelled.
        int cancelableParam = e0.m(uri.getQueryParameter("cancelable"), 0);
        boolean cancelable = false;
        if (cancelableParam == 0) {
            cancelable = true;
        }
        // If data is missing or is not valid JSON, the error is logged and reported and the dialog
        // still opens. In that case machMap stays the MachMap constructed above.
        try {
            JSONObject dataJson = new JSONObject(data);

            machMap = DensityUtils2.toMachMap(dataJson);
        } catch (Exception e) {
            TunnelLogger.logMessageWithThrowable("DaltaVoAlertHandler", "data parse err", e);
            SailorErrorReporter.logException(getClass(), e);
        }

        // 在界面处于finishing或destroyed状态下忽略
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // These final copies let the anonymous Runnable capture the values, because cancelable,
        // adjustKeypad and machMap are reassigned above and so are not effectively final.
        final Activity activityRef = (Activity) context;
        final boolean cancelableCopy = cancelable;
        final boolean adjustKeypadCopy = adjustKeypad;
        final MachMap mapCopy = machMap;

        // Android dialogs must be created and shown on the main thread, so calls from any other
        // thread are posted to the activity's UI thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialog(activityRef, bundleName, cancelableCopy, adjustKeypadCopy, mapCopy);
                }
            });
        } else {
            showDialog((Activity) context, bundleName, cancelable, adjustKeypad, machMap);
        }
    }

    /**
     * Both listeners are attached before show() so that the show callback fires for this display.
     * Any exception from building or showing the dialog is caught here.
     */
    public final void showDialog(Activity activity, String bundleName, boolean cancelable, boolean adjustKeypad, MachMap machMap) {
        try {
            SailorDynamicDialog dialog = new SailorDynamicDialog(activity, bundleName, cancelable, adjustKeypad, machMap, machUsePreset);
            Window window = dialog.getWindow();

            dialog.setOnShowListener(new DialogShowListener(dialog, bundleName, window));
            dialog.setOnDismissListener(new DialogDismissListener(bundleName, window));
            dialog.show();
        } catch (Exception e) {
            // On failure, SailorDialogNotifier is still told that this bundle's dialog was
            // dismissed, with code 0, even though the dialog never appeared.
            SailorDialogNotifier.getInstance().notifyDialogDismiss(bundleName, 0);
            TunnelLogger.logMessageWithThrowable("DaltaVoAlertHandler", "dialog show err", e);
            SailorErrorReporter.logException(getClass(), e);
        }
    }
}
