/*
 * Immutable pair of a failing form field and its display message, created only through newError;
 * CardPayViewChecker builds these.
 */
package com.meituan.android.internationCashier.card;

public final class CardPayError {

    /**
     * Scene codes tell which field failed: card number, expiry date, security code or holder name.
     */
    public static final String ERROR_SCENE_CARD_BIN = "1";
    public static final String ERROR_SCENE_EXPIRE_DATE = "2";
    public static final String ERROR_SCENE_SECURITY_CODE = "3";
    public static final String ERROR_SCENE_HOLDER_NAME = "4";

    private String errorType;

    private String errorMessage;


    private CardPayError() {
    }

    public static CardPayError newError(String errorType, String errorMessage) {
        CardPayError error = new CardPayError();
        error.errorType = errorType;
        error.errorMessage = errorMessage;
        return error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorType() {
        return errorType;
    }
}
