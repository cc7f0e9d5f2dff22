/*
 * Checks a phone input. Under an empty-check type with no number, it reports one NONE item with an
 * empty-phone tip. Otherwise it matches the number against a pattern and, under a format check,
 * adds an error tip when the match fails. getCheckType is fixed at EMPTY_AND_FORMAT, so
 * InputCheckController.validateAll always runs both parts.
 */
package com.meituan.passport.oversea.checker;

import android.text.TextUtils;

import com.meituan.passport.oversea.utils.LocaleStrings;
import com.meituan.passport.oversea.view.PassportInputCheckViewItem.CheckIconType;
import com.meituan.passport.oversea.view.PassportMobilePhoneInput;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PhoneNumberChecker implements InputChecker2 {
    public final PassportMobilePhoneInput phoneInput;

    public PhoneNumberChecker(PassportMobilePhoneInput phoneInput) {
        this.phoneInput = phoneInput;
    }

    @Override
    public CheckTypeEnum getCheckType() {
        return CheckTypeEnum.EMPTY_AND_FORMAT;
    }

    @Override
    public ArrayList<CheckItem> collectResults(CheckTypeEnum checkType) {
        ArrayList<CheckItem> arrayList = new ArrayList<>();
        PassportMobilePhoneInput phoneInput = this.phoneInput;
        String number = phoneInput.getPhoneNumber();
        if ((checkType == CheckTypeEnum.EMPTY || checkType == CheckTypeEnum.EMPTY_AND_FORMAT)
                && TextUtils.isEmpty(number)) {
            CheckItem item = new CheckItem();
            item.iconType = CheckIconType.NONE;
            item.message = LocaleStrings.getLocalizedString("passport_login_phone_empty_tip");
            arrayList.add(item);
        } else {
            String countryCode = phoneInput.getCountryCode();

            // With matches(), ".*" accepts any text that has no line terminator, since "." does
            // not match one. Only such text can make the format tip appear.
            String phoneNumberRegex = ".*";  // It does not check correctness of phone number here.
            Pattern pattern = Pattern.compile(phoneNumberRegex);
            Matcher matcher = pattern.matcher(number);

            boolean isValid = matcher.matches();

            // Unlike InputChecker.isFormatCheck, FORMAT_AND_SPACE does not count as a format check
            // here.
            if ((checkType == CheckTypeEnum.FORMAT ||
                    checkType == CheckTypeEnum.EMPTY_AND_FORMAT) && !isValid) {
                CheckItem item = new CheckItem();
                item.iconType = CheckIconType.NONE;
                item.message = LocaleStrings.getLocalizedString("passport_phone_number_error_tip");
                arrayList.add(item);
            }
        }

        return arrayList;
    }
}
