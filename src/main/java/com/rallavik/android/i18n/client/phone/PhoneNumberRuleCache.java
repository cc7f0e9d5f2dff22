/*
 * Decides whether a phone number falls inside a numeric range that a rule marks as virtual, using
 * a static array of rules held in memory. saveRules stores the array as Gson JSON, loadRules
 * parses it back, and setRules puts an array in the shared field that isVirtualNumber reads. A
 * caller has to pass the result of loadRules to setRules before any check can use it.
 */
package com.rallavik.android.i18n.client.phone;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.meituan.android.cipstorage.d0;
import com.rallavik.android.i18n.client.model.VirtualPhoneNumberRule;

public final class PhoneNumberRuleCache {

    /**
     * Stays null until setRules runs, and until then isVirtualNumber returns false for every
     * number.
     */
    public static VirtualPhoneNumberRule[] rules;


    public static final Gson gson = new Gson();


    public static boolean isVirtualNumber(String phoneNumber, String clc) {
        try {
            if (rules != null) {
                for (VirtualPhoneNumberRule vpr : rules) {
                    // A rule applies when its calling code appears anywhere in clc; for example,
                    // rule code 44 matches clc "+44".
                    if (clc.contains(String.valueOf(vpr.callingCode))) {
                        // The cleaned number is assigned back to phoneNumber, so later rules see
                        // it already stripped. For example, "+44 20 79" becomes "+442079", then
                        // loses the "+44" prefix and becomes "2079".
                        phoneNumber = phoneNumber.replaceAll("\\s+", "");
                        if (phoneNumber.startsWith(clc))
                            phoneNumber = phoneNumber.substring(clc.length());
                        // If non-digits are left, or either argument is null, an exception is
                        // thrown here and caught, which returns false and skips any remaining
                        // rules.
                        long number = Long.parseLong(phoneNumber);
                        if (number >= vpr.minNumber && number <= vpr.maxNumber) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return false;
    }


    public static VirtualPhoneNumberRule[] loadRules(Application app) {
        try {

            String staticRules = d0.F(app,
                    "channel_phone_number_cache").z(
                    "virtual_phone_number_rule_list", null);
            // A null value skips parsing and returns null, and a malformed JSON string also ends
            // in null through the catch.
            if (staticRules != null) {

                return gson.fromJson(staticRules, VirtualPhoneNumberRule[].class);
            }
        } catch (Exception ignored) {

        }
        return null;
    }


    public static void setRules(@NonNull VirtualPhoneNumberRule[] r) {
        rules = r;
    }


    public static void saveRules(Application app, @NonNull VirtualPhoneNumberRule[] rules) {
        try {
            d0.F(app, "channel_phone_number_cache").n0(
                    "virtual_phone_number_rule_list", gson.toJson(rules));
        } catch (Exception ignored) {

        }
    }
}
