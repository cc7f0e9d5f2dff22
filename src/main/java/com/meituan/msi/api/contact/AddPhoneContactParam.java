package com.meituan.msi.api.contact;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of addPhoneContact: the fields put into the system's new-contact form.
 */
@MsiSupport
public class AddPhoneContactParam {
    @MsiParamChecker(required = true)
    public String firstName;
    public String lastName;
    public String mobilePhoneNumber;
    public String workPhoneNumber;
    public String email;
    public String organization;
    public String title;
    public String remark;
}
