/*
 * Contract through which the user id, union id and token are supplied, and status changes and
 * errors are reported, each as a code with a message.
 */
package com.meituan.passport.standard.interfaces;

public interface IPassportOperationProvider {

    String getUserId();

    void onStatusChange(int statusCode, String errorMsg);

    void onError(int errorCode, String errorMessage);

    String getUnionId();

    String getToken();
}
