package com.meituan.msi.api.contact;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The contact the user picked: the number and the name shown for it.
 */
@MsiSupport
public class ChooseContactResponse {
    public String phoneNumber;
    public String displayName;
}
