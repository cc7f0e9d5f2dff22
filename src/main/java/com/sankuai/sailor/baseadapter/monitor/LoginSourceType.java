/*
 * Names the sources of login and logout events; each constant holds a fixed string key, set in the
 * constructor and returned by getValue.
 */
package com.sankuai.sailor.baseadapter.monitor;

public enum LoginSourceType {
    /**
     * 引导登录
     */
    GUIDE_LOGIN("guide_login_btn"),
    LOGIN_MODULE("login_module"),
    TAB_LOGIN("main_tab_login"),

    /**
     * 营销
     */
    MARKETING("marketing_promotion"),

    /**
     * 退出
     */
    LOG_OUT_SUCCESS("logout_success"),

    LOG_OUT_FAIL("logout_fail");


    public String value;

    LoginSourceType(String value) { this.value = value; }

    public final String getValue() {
        return value;
    }
}
