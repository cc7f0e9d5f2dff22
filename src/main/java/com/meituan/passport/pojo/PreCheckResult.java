/*
 * Holds the server's pre-sign-in check. Gson reads each field from either its camel-case name or
 * its snake_case alternate, so both spellings fill the same field.
 */
package com.meituan.passport.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The server's check of an account before sign-in.
 */
public class PreCheckResult {
    @SerializedName(value = "isSignUp", alternate = "is_sign_up")
    public boolean isSignUp;
    @SerializedName(value = "userTicket", alternate = "user_ticket")
    public String userTicket;
    @SerializedName(value = "isNormal", alternate = "is_normal")
    public boolean isNormal;
    @SerializedName(value = "hasPassword", alternate = "has_password")
    public boolean hasPassword;
}
