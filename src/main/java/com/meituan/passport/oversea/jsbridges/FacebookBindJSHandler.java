/*
 * Runs the shared OAuth bind flow with the Facebook oauth type set first.
 */
package com.meituan.passport.oversea.jsbridges;

public class FacebookBindJSHandler extends OAuthBindJSHandler {

    @Override
    public final void exec() {
        oauthType = "global_mt_app_group_facebook";
        super.exec();
    }
}
