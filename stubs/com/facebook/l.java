// Stands in for the Facebook SDK's share callback, under the short name the minified callers use (a(...) is onError).
package com.facebook;

public interface l<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void a(FacebookException error);
}
