package mobi.ixtevan.benefitinapp.exception;

/**
 * Raised when the Benefit in-app button is clicked before a listener is set.
 */
public class BenefitCheckoutException extends Exception {
    public BenefitCheckoutException() {
        super("Checkout failed. You need to set a BenefitInAppButtonListener for the button");
    }
}
