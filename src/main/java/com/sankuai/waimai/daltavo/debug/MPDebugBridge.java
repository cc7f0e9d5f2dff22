/*
 * Debug and tracing hooks for the MP container, active only when the global debug config is on.
 * Three entry points find a helper class by name through reflection and call it to add a JS error
 * view, add an environment tag view, or create a playground render delegate; any exception there
 * is caught and ignored. showErrorOnTopActivity reaches showJsError through an ErrorDisplayTask
 * posted to the resumed activity's UI thread. beginTrace and endTrace wrap android.os.Trace
 * sections when MachUtils.isTraceOpen allows.
 */
package com.sankuai.waimai.daltavo.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Trace;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.sankuai.waimai.mach.log.MachLog;
import com.dianping.nvnetwork.tnold.secure.ContextHolder;
import com.meituan.android.uptodate.util.MachUtils;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.container.AbstractRenderDelegate;
import com.sankuai.waimai.machpro.container.IMPScene;
import com.sankuai.waimai.machpro.container.ITestEnv;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.foundation.utils.activity.ActivityTracker;
import com.sankuai.waimai.daltavo.util.MPUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

public final class MPDebugBridge {
    public static void showJsError(Context context, Throwable e, MPBundle bundle, HashMap<String, MPBundle> dependencyBundle) {
        if (MPGlobalConfig.getInstance().getDebugConfig().debug) {
            try {
                Class<?> clazz = Class.forName("com.sankuai.waimai.mach.assistant.playground.MPDebugHelper");
                Method method = clazz.getDeclaredMethod("addJSErrorRedView", Context.class, Throwable.class, MPBundle.class, HashMap.class);
                method.setAccessible(true);
                // dependencyBundle may be null, and ErrorDisplayTask always passes null here.
                method.invoke(clazz, context, e, bundle, dependencyBundle);
            } catch (Exception ex) {

            }
            // Runs after the try, so the message and stack trace reach MachLog even when the
            // reflective call failed; a null message prints as null.
            MachLog.log("ErrorMessage：" + e.getMessage() + "\n" + MPUtils.stackTraceToString(e.getStackTrace()));
        }
    }

    @Nullable
    public static void showErrorOnTopActivity(Exception e, MPBundle bundle) {
        if (!MPGlobalConfig.getInstance().getDebugConfig().debug) {
            return;
        }
        // The task goes only to a resumed activity that is not destroyed or finishing;
        // runOnUiThread runs it at once if already on the UI thread, otherwise posts it.
        Activity ac = ActivityTracker.getInstance().getResumedActivity();
        if (ac != null && !ac.isDestroyed() && !ac.isFinishing()) {
            ac.runOnUiThread(new ErrorDisplayTask(ac, e, bundle));
        }
    }

    public static void addTagView(ITestEnv env, ViewGroup rootView, String envStr) {
        if (MPGlobalConfig.getInstance().getDebugConfig().debug) {
            try {
                Class<?> clazz = Class.forName("com.sankuai.waimai.mach.assistant.playground.MPDebugHelper");
                Method method = clazz.getDeclaredMethod("addTagView", ITestEnv.class, ViewGroup.class, String.class);
                method.setAccessible(true);
                method.invoke(clazz, env, rootView, envStr);
            } catch (Exception e) {

            }
        }
    }

    public static AbstractRenderDelegate createPlaygroundDelegate(IMPScene scene) {
        if (MPGlobalConfig.getInstance().getDebugConfig().debug) {
            try {
                Class<?> clazz = Class.forName("com.sankuai.waimai.mach.assistant.playground.MPDebugHelper");
                Method method = clazz.getDeclaredMethod("createPlaygroundDelegate", IMPScene.class);
                method.setAccessible(true);
                Object localObject = method.invoke(clazz, scene);
                // instanceof is also false for null, so debug off, a null or wrong-typed result
                // and any exception all end in null.
                if (localObject instanceof AbstractRenderDelegate) {
                    return (AbstractRenderDelegate) localObject;
                }
            } catch (Exception e) {

            }
        }
        return null;
    }

    public static void endTrace() {
        if (MachUtils.isTraceOpen(ContextHolder.getContext())) {
            // Closes the section most recently opened by beginTrace on this thread.
            Trace.endSection();
        }
    }

    public static void beginTrace(String tag) {
        if (MachUtils.isTraceOpen(ContextHolder.getContext())) {
            // The tag is prefixed, so beginTrace("render") opens the section MP_render.
            Trace.beginSection("MP_" + tag);
        }
    }
}
