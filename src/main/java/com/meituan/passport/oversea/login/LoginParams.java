/*
 * Gathers the data passed between login screens and flattens it into a Bundle of "arg_"-prefixed
 * arguments through toBundle. Fields are public and are set either directly or through setters.
 * Some setters return this for chaining, and others return nothing.
 */
package com.meituan.passport.oversea.login;

import android.os.Bundle;

import com.meituan.passport.pojo.User;

public final class LoginParams {
    public String phoneNumber; //手机号
    public String countryCode; //国家码
    public String ticket;
    public String email;//邮箱
    public User user;
    public boolean loginStatus;
    /**
     * Starts as true, while the other boolean fields start as false.
     */
    public boolean passwordStatus = true;
    public String promotion;
    public boolean isLogin = false;
    public int loginType;
    public String password;
    public Bundle bundle;
    public String sendChannel;
    public boolean whatsappSwitch;
    public boolean fromMpThreeLogin;

    public LoginParams() {
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public final LoginParams setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public final LoginParams setEmail(String email) {
        this.email = email;
        return this;
    }

    public final LoginParams setUser(User user) {
        this.user = user;
        return this;
    }

    public final LoginParams setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
        return this;
    }

    public final LoginParams setPasswordStatus(boolean passwordStatus) {
        this.passwordStatus = passwordStatus;
        return this;
    }

    public final void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    /**
     * No method here clears isLogin, so once set it stays true for this object.
     */
    public final void setLogin() {
        this.isLogin = true;
    }

    public final LoginParams setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }

    public final LoginParams setPassword(String password) {
        this.password = password;
        return this;
    }

    public final void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public final void setSendChannel(String sendChannel) {
        this.sendChannel = sendChannel;
    }

    public final void setWhatsappSwitch(boolean whatsappSwitch) {
        this.whatsappSwitch = whatsappSwitch;
    }

    /**
     * When a bundle was stored, this writes into that bundle itself and returns it; otherwise it
     * creates a new one. Any entries already held under these keys are overwritten.
     */
    public final Bundle toBundle() {
        Bundle retBundle = this.bundle;
        if(retBundle==null){
            retBundle = new Bundle();
        }
        retBundle.putString("arg_phone_number", this.phoneNumber);
        retBundle.putString("arg_country_code", this.countryCode);
        retBundle.putString("arg_ticket", this.ticket);
        retBundle.putString("arg_email", this.email);
        // These three keys are always written as null, which blanks any value the stored bundle
        // already held under them.
        retBundle.putString("arg_requestCode", null);
        retBundle.putString("arg_responseCode", null);
        retBundle.putString("arg_yoda_result", null);
        // Stored with putParcelable, so a null user is written as a null entry under "arg_user".
        retBundle.putParcelable("arg_user", this.user);
        retBundle.putBoolean("arg_login_status", this.loginStatus);
        retBundle.putBoolean("arg_password_status", this.passwordStatus);
        retBundle.putString("arg_promotion", this.promotion);
        retBundle.putInt("arg_login_type", this.loginType);
        retBundle.putString("arg_password", this.password);
        retBundle.putBoolean("arg_is_from_mp_three_login", this.fromMpThreeLogin);
        retBundle.putBoolean("arg_whatsapp_switch", this.whatsappSwitch);
        retBundle.putString("arg_send_channel", this.sendChannel);
        retBundle.putBoolean("arg_is_login", this.isLogin);
        return retBundle;
    }

    /**
     * Only ever sets the flag to true; no method here clears it.
     */
    public final LoginParams setFromMpThreeLogin() {
        this.fromMpThreeLogin = true;
        return this;
    }
}
