/*
 * Plain holder for the scene of a passport flow: where it was entered from, plus login status,
 * login type and verification type.
 */
package com.meituan.passport.pojo;

import com.meituan.passport.oversea.Constants;

public class SceneInfo {
    public Constants.FROM from;
    public int loginStatus;
    public int loginType;
    public String verifyType;

    public SceneInfo(Constants.FROM from, int loginStatus, int loginType, String verifyType) {
        this.from = from;
        this.loginStatus = loginStatus;
        this.loginType = loginType;
        this.verifyType = verifyType;
    }

    /**
     * Leaves loginStatus and loginType at 0 and verifyType at null.
     */
    public SceneInfo(Constants.FROM from) {
        this.from = from;
    }
}
