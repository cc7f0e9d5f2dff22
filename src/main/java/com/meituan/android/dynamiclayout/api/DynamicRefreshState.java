/*
 * Refresh step: when the context's holder is a DataState, its JSON replaces the JSON on the
 * context's existing data object. The pending refresh marker is then cleared, and the flow goes
 * back to BIND so the new data is bound again.
 */
package com.meituan.android.dynamiclayout.api;

import com.meituan.android.dynamiclayout.utils.Logger2;

/**
 * 模版刷新状态
 */
public final class DynamicRefreshState extends AbsDynamicState {

    @Override
    public final boolean canStart(final DynamicContext context, final DynamicControllerImpl.ControllerContext controllerContext) {
        return context.controller != null && controllerContext.context != null && context.data != null && context.trace != null;
    }

    @Override
    public final StateName getStateName() {
        return StateName.REFRESH;
    }

    @Override
    public final void onExecute(final DynamicContext context, final DynamicControllerImpl.ControllerContext controllerContext) {
        Logger2.info(tag, "DynamicRefreshState onRun start, %s", commonFullInfo(context));
        // 更新context的data
        if (context.holder instanceof DynamicContext.DataState) {
            DynamicData dataSource = ((DynamicContext.DataState) context.holder).value;
            if (dataSource.getJsonData() != null) {
                Logger2.info(tag, "全局刷新数据更新 %s", commonBasicInfo(context));
                context.data.setJsonData(dataSource.getJsonData());
            }
        }
        context.pendingRefresh = null;
    }

    @Override
    public final StateName next() {
        return StateName.BIND;
    }
}
