/*
 * Shows a privacy agreement dialog that cannot be cancelled, with clickable policy text and a
 * positive and a negative button. Callers attach the button callbacks after construction. The
 * constructor inflates the layout through the edge-to-edge hook and looks up the views. It then
 * sizes the window to the screen width less 30dp on a transparent background. show centers the
 * window before displaying, so the gravity is set on every call.
 */
package com.sankuai.sailor.homepage.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.DisplayUtils;
import com.sankuai.sailor.aop.Target35EdgeToEdgeAop;
import com.sankuai.sailor.afooddelivery.LayoutResources;
import com.sankuai.sailor.homepage.ColorRes;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.infra.commons.utils.DimenUtils;

public class BootAgreementDialog extends Dialog {
    public final TextView positiveButton;
    public final TextView negativeButton;

    public BootAgreementDialog(@NonNull Activity context) {
        super(context);
        Target35EdgeToEdgeAop.hookDialogSetContentView(this, LayoutResources.privacy_agreement_info_dialog_layout);
        positiveButton = findViewById(HomepageViewIds.positive_button);
        negativeButton = findViewById(HomepageViewIds.negative_button);
        TextView privacyPolicy = findViewById(HomepageViewIds.privacy_policy);
        TextView privacyPolicyDesc = findViewById(HomepageViewIds.privacy_policy_desc);
        // LinkMovementMethod lets links inside these text views receive taps instead of being
        // plain text.
        privacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        privacyPolicyDesc.setMovementMethod(LinkMovementMethod.getInstance());

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, a 1080px-wide screen at density 3 gives 1080 - 90 = 990px, leaving a margin
        // on the sides.
        params.width = DisplayUtils.getScreenWidth(getContext()) - DimenUtils.dp2px(getContext(), 30.0F);

        // A transparent window background means only the inflated layout is visible, not the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(ColorRes.transparent)));
        getWindow().setAttributes(params);
        // The back key and outside taps do not dismiss it, so the user has to press one of the two
        // buttons.
        setCancelable(false);
    }

    public final void setNegativeListener(NegativeCallback listener) {
        // Each call replaces any listener set earlier on the same button.
        negativeButton.setOnClickListener(new NegativeClickListener(this, listener));
    }

    public final void setPositiveListener(PositiveCallback listener) {
        positiveButton.setOnClickListener(new PositiveClickListener(this, listener));
    }

    @Override
    public final void show() {
        getWindow().setGravity(Gravity.CENTER);
        super.show();
    }
}
