// The app's own helper that the minified build merged under this name: e() turns a signed-in user's
// id into the account id that AlvotiaInterceptor.setAccountId hands to the Alvotia service. No file
// shows that mapping, so e() maps nothing and throws rather than guess.
package com.dianping.logreportswitcher;

public final class d {

    private d() {
    }

    /** The account id for the user id: no file shows the mapping, so this throws. */
    public static String e(String userId) {
        throw new IllegalStateException("no ground for the account id of a user id");
    }
}
