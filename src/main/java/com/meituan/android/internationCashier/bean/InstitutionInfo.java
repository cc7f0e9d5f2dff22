/*
 * Serializable holder for an institution action, kept as raw JSON text, plus three-DS payment
 * data; parseAction turns the text into an InstitutionInfoAction on demand.
 */
package com.meituan.android.internationCashier.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.android.internationalBase.serialize.GsonProvider2;

import java.io.Serializable;

@Keep
public class InstitutionInfo implements Serializable {
    private static final long serialVersionUID = 6052222033227213861L;
    private String action;
    private String threeDSPaymentData;

    public String getAction() {
        return action;
    }

    public String getThreeDSPaymentData() {
        return this.threeDSPaymentData;
    }

    /**
     * Parses again on each call, so callers get a new object every time; null or empty text yields
     * null, while malformed JSON makes Gson throw.
     */
    public InstitutionInfoAction parseAction() {
        if (!TextUtils.isEmpty(action)) {
            return GsonProvider2.getGson().fromJson(action, InstitutionInfoAction.class);
        }
        return null;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setThreeDSPaymentData(String threeDSPaymentData) {
        this.threeDSPaymentData = threeDSPaymentData;
    }

    @Override
    public String toString() {
        return "InstitutionInfo{" +
                "action='" + action + '\'' +
                ", threeDSPaymentData='" + threeDSPaymentData + '\'' +
                '}';
    }
}
