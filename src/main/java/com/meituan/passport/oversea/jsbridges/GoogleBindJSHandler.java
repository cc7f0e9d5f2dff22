/*
 * Runs the shared OAuth bind flow with the Google oauth type set first.
 */
package com.meituan.passport.oversea.jsbridges;

public class GoogleBindJSHandler extends OAuthBindJSHandler {

    @Override
    public final void exec() {
        oauthType = "global_mt_app_group_google";
        super.exec();
    }
}
