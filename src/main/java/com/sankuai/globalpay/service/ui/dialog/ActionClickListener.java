/*
 * Click handler whose action depends on kind: kind 0 treats the target as a BasePayDialog and
 * dismisses it if it is showing. Any other kind treats the target as a K3FilterBarPresenter,
 * reports a group-filter click, and then passes the click to the presenter.
 */
package com.sankuai.globalpay.service.ui.dialog;

import android.view.View;

import com.sankuai.sailor.homepage.k3.model.PanelItemVo;
import com.sankuai.sailor.homepage.statistics.FilterBarReporter;
import com.sankuai.sailor.homepage.statistics.LxStatisticsReporter;
import com.sankuai.sailor.homepage.view.k3filterbar.K3FilterBarPresenter;

public final class ActionClickListener implements View.OnClickListener{

    /**
     * Selects the branch in onClick and must match the runtime type of target, or the cast there
     * throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int kind) {

        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                if (((BasePayDialog) target).isShowing()) {
                    ((BasePayDialog) target).dismiss();
                }
                return;

            default:
                K3FilterBarPresenter presenter = (K3FilterBarPresenter) target;
                PanelItemVo groupItem = presenter.filterState.findGroupFilterVo();
                // The click report is sent before the presenter handles the click, with -999 as
                // the second argument to buildFilterBarParams.
                LxStatisticsReporter.createReportBuilder(presenter.reportSourceModel)
                        .reportGroupFilterCheckClick(FilterBarReporter.buildFilterBarParams(groupItem, -999));
                presenter.onFilterItemClick(groupItem, presenter.filterState.findGroupFilterIndex(), true);
                return;
        }
    }
}
