/*
 * Holds a snapshot region's exposure reports. collectEvent copies the node's non-empty see report
 * strings under mode 3, and the inherited handleEvent sends them once the region is found exposed.
 */
package com.sankuai.litho.snapshot;

import androidx.annotation.Keep;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.viewmodel.ElementModel;
import com.meituan.android.dynamiclayout.viewnode.StyledViewNode;

/**
 * 事件截图的曝光事件
 */
@Keep
public class SnapshotExposureEvent extends SnapshotEvent {

    public SnapshotExposureEvent(int x, int y, int w, int h) {
        super(x, y, w, h);
    }

    @Override
    public void collectEvent(StyledViewNode node, DynamicLayoutController controller) {
        ElementModel model = node.viewModel;
        if (model == null) {
            return;
        }

        // Mode 3 marks exposure. The types match the click side, except that no type 4 entry is
        // collected here.
        checkAndCollectReportEvent(3, 2, model.getSeeTagReport());
        checkAndCollectReportEvent(3, 3, model.getSeeAdReport());
        checkAndCollectReportEvent(3, 1, model.getSeeMgeReport());
        checkAndCollectReportEvent(3, 5, model.getSeeMge2Report());
        checkAndCollectReportEvent(3, 6, model.getSeeMge4Report());
        checkAndCollectReportEvent(3, 7, model.getSeeCustomTrace());
        checkAndCollectReportEvent(3, 8, model.getSeeBaReport());
    }

}
