package com.sankuai.globalpay.service.ui.dialog;

import android.view.View;

import com.sankuai.sailor.homepage.statistics.StatisticsParamsBuilder;
import com.sankuai.sailor.homepage.statistics.StatisticsReporter;
import com.sankuai.sailor.homepage.view.k3filterbar.K3FilterBarController;
import com.sankuai.sailor.homepage.view.k3filterbar.data.FilterOption;

import java.util.HashMap;

public final class ActionClickListener implements View.OnClickListener{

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
                K3FilterBarController filterBar = (K3FilterBarController) target;
                FilterOption option = filterBar.currentOption;
                HashMap params = StatisticsParamsBuilder.build(option.getFilterId(), -999);
                StatisticsReporter.getInstance(filterBar.pageName).reportClick(params);
                filterBar.onOptionSelected(option.getFilterId(), option.getFilterName(), true);
                return;
        }
    }
}
