package mobi.ixtevan.benefitinapp.listener;

public interface ButtonListener {
    void onButtonClicked();

    /**
     * code says why the checkout could not start: 0 when there is no payment session, otherwise
     * the session's validation code.
     */
    void onCheckoutError(int code);
}
