/*
 * Base for snapshot regions that carry events. Each region holds its rectangle and a list of
 * report events, and subclasses fill that list in collectEvent from a node's model. handleEvent
 * replays each entry through ReportUtil, using a SnapshotVariableProvider that resolves variables
 * against the supplied data.
 */
package com.sankuai.litho.snapshot;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.reporter.ViewReporter;
import com.meituan.android.dynamiclayout.utils.ReportUtil;
import com.meituan.android.dynamiclayout.viewnode.StyledViewNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

@Keep
public abstract class SnapshotEvent {
    private static final String TAG = "";
    public List<SnapshotReportEvent> reportEvents = new ArrayList<>();
    private static Map<DynamicLayoutController, Set<String>> debugVariableCache = new ConcurrentHashMap<>();
    public Rect rect;

    public SnapshotEvent(int x, int y, int w, int h) {
        // Rect takes right and bottom edges, so x=10, y=20, w=100, h=50 gives (10, 20, 110, 70).
        rect = new Rect(x, y, x + w, y + h);
    }

    public abstract void collectEvent(StyledViewNode node, DynamicLayoutController controller);

    public void checkAndCollectReportEvent(int mode, int type, @Nullable String report) {
        if (!TextUtils.isEmpty(report)) {
            reportEvents.add(new SnapshotReportEvent(mode, type, report));
        }
    }

    public void handleEvent(View view, Context context, @Nullable ViewReporter reporter,
                            JSONObject data, @Nullable DynamicLayoutController controller) {
        // Reports are sent in the order they were collected.
        if (reportEvents != null && reportEvents.size() > 0) {
            for (SnapshotReportEvent event : reportEvents) {
                report(event, reporter, data, controller);
            }
        }
    }

    public void report(SnapshotReportEvent event, @Nullable ViewReporter viewReporter, JSONObject data, final DynamicLayoutController controller) {
        // Without a reporter nothing is sent, and a null event is ignored.
        if (viewReporter == null) {
            return;
        }
        if (event != null) {
            ReportUtil.reportWithEvent(event.reportMode, event.reportType, event.reportString, viewReporter, new SnapshotVariableProvider(controller, data, event), controller);
        }
    }

}
