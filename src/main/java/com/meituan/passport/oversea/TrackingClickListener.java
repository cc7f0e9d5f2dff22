/*
 * Click listener that only passes the clicked view to AopHelper.onViewClick.
 */
package com.meituan.passport.oversea;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;

public final class TrackingClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        AopHelper.onViewClick(v);
    }
}
