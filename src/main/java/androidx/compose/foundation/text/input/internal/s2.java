/*
 * Function0 that uses classId to choose between a text field decorator node helper and a lookup of
 * a localized continue label for a liveness confirmation activity.
 */
package androidx.compose.foundation.text.input.internal;

import com.sankuai.globalpay.feature.liveness.LivenessDetectionConfirmActivity;
import com.dianping.nvlbservice.MiscHelper;

import kotlin.jvm.functions.Function0;

public final class s2 implements Function0 {
    public final int classId;
    public final Object captured;

    public s2(Object captured, int classId) {
        this.classId = classId;
        this.captured = captured;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                TextFieldDecoratorModifierNode textFieldDecoratorModifierNode = (TextFieldDecoratorModifierNode) this.captured;
                return TextFieldDecoratorModifierNode.y(textFieldDecoratorModifierNode);
            default:
                // Read for its side effect only; the value is not used.
                int stateCode = LivenessDetectionConfirmActivity.stateCode;
                // Asks the i18n text service for the key "payfe_face_recognition_continue",
                // passing the captured activity's gp_continue string resource as the second
                // argument, and returns the result as the Function0 value.
                return MiscHelper.getI18nTextService().getText("payfe_face_recognition_continue", ((LivenessDetectionConfirmActivity) this.captured).getString(com.sankuai.globalpay.feature.liveness.R.string.gp_continue));
        }
    }
}
