/*
 * Gson model of a phone verification-code result. Each field accepts either its camelCase or its
 * snake_case JSON key, and changeMobileTicket reads from "changeMobileTicket" or from plain
 * "ticket".
 */
package com.meituan.passport.pojo;

import com.google.gson.annotations.SerializedName;

public class MobilePhoneVerifyCodeResult {
    @SerializedName(value = "loginTicket", alternate = "login_ticket")
    public String loginTicket;
    @SerializedName(value = "isSignup", alternate = "is_signup")
    public boolean isSignup;
    @SerializedName(value = "whatsAppOn", alternate = "whats_app_on")
    public boolean whatsAppOn;
    @SerializedName(value = "userTicket", alternate = "user_ticket")
    public String userTicket;
    @SerializedName(value = "changeMobileTicket", alternate = "ticket")
    public String changeMobileTicket;
}
