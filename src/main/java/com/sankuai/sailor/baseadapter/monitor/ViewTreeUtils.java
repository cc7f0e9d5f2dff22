/*
 * Checks white screens from an FFP report event. The renderRate in the event's extra map is
 * compared with the per-bundle threshold from HornConfigManager, and the result is recorded as
 * SLWhiteScreenRate through MonitorReporter. When the rate does not exceed the threshold, the view
 * tree under the given view is first written recursively into a string and passed to f.t under
 * WhiteScreenRateViewTree.
 */
package com.sankuai.sailor.baseadapter.monitor;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public final class ViewTreeUtils {

    // Dumps the view hierarchy, at most 5 levels deep, one view per line
    @SuppressWarnings("SameParameterValue")
    @SuppressLint("DefaultLocale")
    public static void appendViewTree(View view, String offset, int depth, StringBuilder sb) {
        if (view == null) return;
        // Checked after the null test and before any output, so a call that starts at depth 1
        // writes levels 1 to 5, and a call that starts above 5 writes nothing.
        if (depth > 5) return;
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        sb.append(String.format("",
                offset,
                view.getClass().getSimpleName(),
                r.left,
                r.top,
                view.getWidth(),
                view.getHeight()));
        sb.append("\n");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            String newOffset = androidx.camera.core.c.a(offset, "");
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are visited in index order with depth + 1, so each parent line comes
                // before its whole subtree.
                appendViewTree(group.getChildAt(i), newOffset, depth + 1, sb);
            }
        }
    }

    public static void reportWhiteScreen(View view, FFPReportListener.IReportEvent event) {
        Map<String, Object> extraMap = event.extraMap();
        // Events without an extra map or without renderRate are ignored entirely, and no metric is
        // recorded for them.
        if (extraMap == null) return;
        if (!extraMap.containsKey("renderRate")) return;
        String fType = "";
        String bundle = "";
        // fType and __ffpbundle are optional. A missing key leaves the local value empty, and a
        // null value becomes the string "null" through String.valueOf.
        if (extraMap.containsKey("fType")) {
            fType = String.valueOf(extraMap.get("fType"));
        }
        if (extraMap.containsKey("__ffpbundle")) {
            bundle = String.valueOf(extraMap.get("__ffpbundle"));
        }
        String renderRate = String.valueOf(extraMap.get("renderRate"));
        // parseDouble throws NumberFormatException on a renderRate that is not numeric. Nothing
        // catches it here, so no metric is sent for that event.
        final double rate = Double.parseDouble(renderRate);
        // The rate must be strictly above the bundle threshold. For example, with a threshold of
        // 0.8, a rate of 0.8 counts as a suspected white screen and triggers the view dump.
        final boolean success = rate > HornConfigManager.getInstance().getWhiteScreenRenderRate(bundle);
        if (!success) {
            StringBuilder stringBuilder = new StringBuilder();
            appendViewTree(view, "", 1, stringBuilder);
            String content = stringBuilder.toString();
            com.google.zxing.datamatrix.encoder.f.t("WhiteScreenRateViewTree", content);
        }
        final HashMap<String, String> tags = androidx.concurrent.futures.a_2.a(
                "bundle", bundle,
                "type", fType);
        tags.put("renderRate", renderRate);
        // 1 marks a suspected white screen
        MonitorReporter.getInstance().recordValue("SLWhiteScreenRate", success ? 0 : 1, tags);
    }
}
