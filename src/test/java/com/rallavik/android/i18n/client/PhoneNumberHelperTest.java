/*
 * Checks PhoneNumberHelper's validation by calling code, with or without a plus sign and spaces,
 * or by region code in any letter case. It also checks that virtual number rules placed in
 * PhoneNumberRuleCache accept numbers that libphonenumber rejects. The rule cache is static, so it
 * is reset after each test.
 */
package com.rallavik.android.i18n.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.rallavik.android.i18n.client.model.VirtualPhoneNumberRule;
import com.rallavik.android.i18n.client.phone.PhoneNumberRuleCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneNumberHelperTest {

    @After
    public void clearRules() {
        // The rules are static shared state, and without this reset the virtual range would leak
        // into other tests.
        PhoneNumberRuleCache.rules = null;
    }

    /**
     * Uses libphonenumber's own example mobile number for HK, so the test follows the library's
     * metadata.
     */
    private static String hongKongMobile() {
        return String.valueOf(PhoneNumberUtil.getInstance()
                .getExampleNumberForType("HK", PhoneNumberUtil.PhoneNumberType.MOBILE).getNationalNumber());
    }

    @Test
    public void checksNumbersByCallingCodeOrRegion() {
        // The calling code is accepted padded with spaces and a plus sign.
        assertTrue(PhoneNumberHelper.isValidPhoneSafe(hongKongMobile(), " +852 "));
        assertTrue(PhoneNumberHelper.isValidPhone(hongKongMobile(), "hk"));
        assertFalse(PhoneNumberHelper.isValidPhoneSafe("123", "852"));
        // Null second and third arguments yield false.
        assertFalse(PhoneNumberHelper.isValidPhoneNumber(hongKongMobile(), null, null));
    }

    @Test
    public void badCallingCodeIsInvalidNotAnError() {
        // A calling code that is not numeric returns false instead of throwing.
        assertFalse(PhoneNumberHelper.isValidPhoneSafe(hongKongMobile(), "abc"));
    }

    @Test
    public void virtualNumberRangeAcceptsNumbersTheLibraryRejects() {
        VirtualPhoneNumberRule rule = new VirtualPhoneNumberRule();
        rule.callingCode = 852;
        rule.minNumber = 100;
        rule.maxNumber = 199;
        PhoneNumberRuleCache.setRules(new VirtualPhoneNumberRule[]{rule});

        assertTrue(PhoneNumberHelper.isValidPhoneSafe("123", "+852"));
        assertTrue(PhoneNumberHelper.isValidPhone("150", "HK"));
        // Trace: 123 and 150 fall within 100 to 199 for code 852, and HK is reached through 852.
        // 200 lies above maxNumber and is also rejected by the library.
        assertFalse(PhoneNumberHelper.isValidPhoneSafe("200", "852"));
    }
}
