/*
 * Zero-argument callback over the captured object b. Tags 0 and 1 return a helper's result for a
 * scroll state or a text field decorator node. Every other tag passes b, cast to the liveness
 * confirmation activity, to ScreenUtils.apply, then sends one event and returns Unit.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;

import com.sankuai.globalpay.feature.liveness.LivenessDetectionConfirmActivity;
import com.sankuai.globalpay.service.report.type.Lx;
import com.sankuai.globalpay.service.util.system.ScreenUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class u1 implements Function0<Object> {
    public final int a;
    public final Object b;

    public u1(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Read once before the switch, so every case works on the same captured value.
        Object obj = this.b;
        switch (a) {
            case 0:
                return ScrollState.d((ScrollState) obj);
            case 1:
                return TextFieldDecoratorModifierNode.c((TextFieldDecoratorModifierNode) obj);
            default:
                int defaultState = LivenessDetectionConfirmActivity.DEFAULT_STATE;
                ScreenUtils.apply((LivenessDetectionConfirmActivity) obj);
                // Each call builds and sends a new event, so invoking this callback twice reports
                // twice.
                Lx lx = Lx.create();
                lx.setLogType(Lx.LogType.MC);
                lx.setBid("b_forex_pay_bzqlab5b_mc");
                lx.setCid("c_forex_pay_lh9rg1xk");
                lx.send();
                return Unit.INSTANCE;
        }
    }
}
