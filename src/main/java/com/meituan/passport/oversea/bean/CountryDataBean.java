package com.meituan.passport.oversea.bean;

/**
 * The country the user picked on the country code page, as the page broadcasts it: the calling
 * code, and the class name of the page that opened the picker, so only that page takes it.
 */
public class CountryDataBean {
    public String code;
    public String from;
}
