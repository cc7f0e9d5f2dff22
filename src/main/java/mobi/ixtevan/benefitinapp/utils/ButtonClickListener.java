/*
 * Runs a button click. It ends the current payment session, lets the listener create a new one,
 * and then validates and launches that session, reporting each failure through onCheckoutError. A
 * launch sets the shared static cooldown flag, and a ResetCooldownTask clears it five seconds
 * later.
 */
package mobi.ixtevan.benefitinapp.utils;

import android.os.Handler;
import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;

import mobi.ixtevan.benefitinapp.exception.BenefitCheckoutException;

public final class ButtonClickListener implements View.OnClickListener {
    public final BenefitInAppButton button;

    public ButtonClickListener(BenefitInAppButton button) {
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        AopHelper.onViewClick(view);
        if (button.listener != null) {
            PaymentSession.end();

            button.listener.onButtonClicked();

            // Error code 0 means onButtonClicked left no session in place.
            if (PaymentSession.getInstance() == null) {
                button.listener.onCheckoutError(0);
                return;
            }

            int code = PaymentSession.getInstance().validate();

            // A result of -1 means the session is valid. Any other value is passed to the listener
            // unchanged.
            if (code != -1) {
                button.listener.onCheckoutError(code);
                return;
            }

            // Clicks during the cooldown return silently after validation, without launching.
            if (BenefitInAppButton.inCooldown) return;

            BenefitInAppButton.inCooldown = true;
            PaymentSession.getInstance().launch();

            // Ignore further clicks for five seconds after launching.
            ResetCooldownTask task = new ResetCooldownTask();
            new Handler().postDelayed(task, 5 * 1000);
        } else {
            try {
                throw new BenefitCheckoutException();
            } catch (BenefitCheckoutException ignored) {
            }
        }
    }
}
