/*
 * Callback for the user closing the call confirmation dialog. Each invoke reports a CallResult
 * with code 7 and a fixed message to resultCallback and does nothing else.
 */
package com.sankuai.sailor.oversea.im.call;

import com.tencent.qcloud.tuikit.callkit.adapter.api.CallResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DialogCancelCallback implements Function0<Unit> {
    public final Function1 resultCallback;

    public DialogCancelCallback(Function1 resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public final Unit invoke() {
        this.resultCallback.invoke(new CallResult(7, "用户关闭拨打确认弹窗"));
        return Unit.INSTANCE;
    }
}
