/*
 * Names where a login flow started, plus the two logout outcomes, each holding the label string
 * that reportLoginStart sends as its loginSource tag.
 */
package com.sankuai.sailor.baseadapter.commons.monitor;

/**
 * 登录来源
 */
public enum LoginSourceType {
    GUIDE_LOGIN("guide_login_btn"),
    LOGIN_MODULE("login_module"),
    TAB_LOGIN("main_tab_login"),
    MARKETING("marketing_promotion"),
    LOG_OUT_SUCCESS("logout_success"),
    LOG_OUT_FAIL("logout_fail");
    public final String label;

    LoginSourceType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
