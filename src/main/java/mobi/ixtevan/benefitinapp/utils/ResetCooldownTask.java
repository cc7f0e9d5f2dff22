package mobi.ixtevan.benefitinapp.utils;

/**
 * Clears BenefitInAppButton's shared cooldown flag so the next click can launch again.
 */
public final class ResetCooldownTask implements Runnable {
    @Override
    public final void run() {
        BenefitInAppButton.inCooldown = false;
    }
}
