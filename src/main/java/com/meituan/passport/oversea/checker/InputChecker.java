/*
 * Validates the text of one PassportInput by the input's type and a CheckTypeEnum, returning
 * localized messages paired with icon types. The check type turns empty checks, format checks or
 * both on; isEmptyCheck and isFormatCheck decode it. Usernames, emails and passwords each have
 * their own rules, while other input types get only an empty check with a blank message. A list
 * with no items means there is nothing to report.
 */
package com.meituan.passport.oversea.checker;

import android.text.TextUtils;

import com.meituan.passport.oversea.utils.LocaleStrings;
import com.meituan.passport.oversea.view.PassportInput;
import com.meituan.passport.oversea.view.PassportInputCheckViewItem.CheckIconType;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class InputChecker implements InputChecker2 {
    public final PassportInput input;
    public final CheckTypeEnum checkType;

    /**
     * Defaults to EMPTY, so when InputCheckController.validateAll uses getCheckType, this checker
     * only tests for empty text.
     */
    @SuppressWarnings("WeakerAccess")
    public InputChecker(PassportInput input) {
        this.input = input;
        this.checkType = CheckTypeEnum.EMPTY;
    }

    public InputChecker(PassportInput input, CheckTypeEnum checkType) {
        this.input = input;
        this.checkType = checkType;
    }

    /**
     * True for EMPTY and EMPTY_AND_FORMAT only.
     */
    public static boolean isEmptyCheck(CheckTypeEnum checkType) {
        return checkType == CheckTypeEnum.EMPTY ||
                checkType == CheckTypeEnum.EMPTY_AND_FORMAT;
    }

    /**
     * FORMAT_AND_SPACE counts as a format check but not as an empty check.
     */
    public static boolean isFormatCheck(CheckTypeEnum checkType) {
        return checkType == CheckTypeEnum.FORMAT ||
                checkType == CheckTypeEnum.EMPTY_AND_FORMAT ||
                checkType == CheckTypeEnum.FORMAT_AND_SPACE;
    }

    @Override
    public final CheckTypeEnum getCheckType() {
        return this.checkType;
    }

    /**
     * Returns null rather than an empty list when no input is bound.
     */
    @Override
    public final ArrayList<CheckItem> collectResults(CheckTypeEnum checkType) {
        PassportInput input = this.input;
        if (input == null) {
            return null;
        }
        switch (input.getPassPortInputType()) {
            case USERNAME: {
                ArrayList<CheckItem> arrayList = new ArrayList<>();
                String text = input.getText();
                // Text that is empty under an empty check gives one NONE item. Empty text without
                // an empty check gives an empty list, because the else branch needs non-empty
                // text.
                if (isEmptyCheck(checkType) && TextUtils.isEmpty(text)) {
                    CheckItem item = new CheckItem();
                    item.iconType = CheckIconType.NONE;
                    item.message = LocaleStrings.getLocalizedString("passport_check_username_empty");
                    arrayList.add(item);
                } else if (!TextUtils.isEmpty(text)) {
                    // The length is taken after trimming and must be 2 to 50 inclusive. For
                    // example, "  a  " trims to "a", length 1, which adds the length message under
                    // a format check. A string of only spaces trims to empty and fails too.
                    text = text.trim();
                    boolean isLegalUsername = !TextUtils.isEmpty(text) &&
                            text.length() >= 2 &&
                            text.length() <= 50;
                    boolean isValid = isLegalUsername;

                    if (isFormatCheck(checkType) && !isValid) {
                        CheckItem item = new CheckItem();
                        item.iconType = CheckIconType.NONE;
                        item.message = LocaleStrings.getLocalizedString("passport_check_username_length");
                        arrayList.add(item);
                    }
                }
                return arrayList;
            }
            case EMAIL: {
                ArrayList<CheckItem> arrayList = new ArrayList<>();
                String email = input.getText();
                if (email != null) {
                    // Trimming comes first, so an email of only spaces counts as empty.
                    email = email.trim();
                }
                if (isEmptyCheck(checkType) && TextUtils.isEmpty(email)) {
                    CheckItem item = new CheckItem();
                    item.iconType = CheckIconType.NONE;
                    item.message = LocaleStrings.getLocalizedString("passport_check_email_empty");
                    arrayList.add(item);
                } else if (isFormatCheck(checkType)) {
                    // The trimmed length must be at most 50; a longer email gets only the too-long
                    // message and skips the pattern test.
                    if (email.length() > 50) {
                        CheckItem item = new CheckItem();
                        item.iconType = CheckIconType.NONE;
                        item.message = LocaleStrings.getLocalizedString("passport_check_email_too_long");
                        arrayList.add(item);
                    } else {
                        Pattern validateEmailPattern = Pattern.compile("^[a-zA-Z0-9-_.+]+@([a-zA-Z0-9_-]+\\.)+[a-zA-Z]{2,6}$");
                        if (!validateEmailPattern.matcher(email).matches()) {
                            CheckItem item = new CheckItem();
                            item.iconType = CheckIconType.NONE;
                            item.message = LocaleStrings.getLocalizedString("passport_check_email_invalid");
                            arrayList.add(item);
                        }
                    }
                }

                return arrayList;
            }
            case PASSWORD: {
                ArrayList<CheckItem> arrayList = new ArrayList<>();
                // The password is not trimmed, so spaces count toward its length and toward the
                // pattern.
                String password = input.getText();
                //密码为空的情况
                if (isEmptyCheck(checkType) && TextUtils.isEmpty(password)) {
                    CheckItem item = new CheckItem();
                    item.iconType = CheckIconType.NONE;
                    item.message = LocaleStrings.getLocalizedString("passport_check_password_empty");
                    arrayList.add(item);
                } else {

                    // Length limits are inclusive: 8 to 32 characters.
                    int minLength = 8;
                    int maxLength = 32;

                    boolean lengthCheckRes = !TextUtils.isEmpty(password) && password.length() >= minLength && password.length() <= maxLength;

                    // Three lookaheads each require at least one character from a set: a letter or
                    // digit; a letter or non-word character; a digit or non-word character. For
                    // example, "abcd1234" passes. "abcdefgh" fails the third lookahead, and
                    // "12345678" fails the second. Underscore is a word character, so it satisfies
                    // none of the \W parts.
                    Pattern pattern = Pattern.compile(
                            "^(?=" +// forward compare
                                    ".*[a-zA-Z0-9]" +// [a-zA-Z0-9]
                                    ".*)" +// end
                                    "(?=" +// forward compare
                                    ".*[a-zA-Z\\W]" +// [a-zA-Z] and [\W]
                                    ".*)" +// end
                                    "(?=" +// forward compare
                                    ".*[0-9\\W]" +// [0-9] and [\W]
                                    ".*)" +// end
                                    ".{2,}" +// length >= 2
                                    "$");
                    Matcher m = pattern.matcher(password);

                    boolean patternCheckRes = m.matches();

                    // Format checks always add the pattern item and the length item, each marked
                    // CORRECT or WRONG, so the view can show a checklist. The empty branch uses
                    // NONE instead.
                    if (isFormatCheck(checkType)) {
                        {
                            CheckItem item = new CheckItem();
                            item.iconType = patternCheckRes ? CheckIconType.CORRECT : CheckIconType.WRONG;
                            item.message = LocaleStrings.getLocalizedString("passport_check_password_contain_invalid");
                            arrayList.add(item);
                        }

                        {
                            CheckItem item = new CheckItem();
                            item.iconType = lengthCheckRes ? CheckIconType.CORRECT : CheckIconType.WRONG;
                            item.message = LocaleStrings.getLocalizedString("passport_check_password_length");
                            arrayList.add(item);
                        }

                        // The space item is added only for FORMAT_AND_SPACE and is WRONG when the
                        // password contains a space.
                        if (checkType == CheckTypeEnum.FORMAT_AND_SPACE) {
                            CheckItem item = new CheckItem();
                            item.iconType = !TextUtils.isEmpty(password) && password.contains(" ") ? CheckIconType.WRONG : CheckIconType.CORRECT;
                            item.message = LocaleStrings.getLocalizedString("passport_check_password_spaces");
                            arrayList.add(item);
                        }
                    }
                }


                return arrayList;
            }
            default:
                // Other input types get only the empty check, with a blank message.
                ArrayList<CheckItem> arrayList = new ArrayList<>();
                String text = input.getText();
                if (isEmptyCheck(checkType) && TextUtils.isEmpty(text)) {
                    CheckItem item = new CheckItem();
                    item.iconType = CheckIconType.NONE;
                    item.message = "";
                    arrayList.add(item);
                }
                return arrayList;
        }
    }

}
