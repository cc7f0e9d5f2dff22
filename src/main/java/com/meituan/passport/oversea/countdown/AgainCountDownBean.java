package com.meituan.passport.oversea.countdown;

/**
 * A verification code sent: to whom (email, or country code and number), with which tickets,
 * and when; the code may not be sent again to the same target until its countdown ends.
 */
public class AgainCountDownBean {
    public String email;
    /** The email, in the beans that the email login page makes. */
    public String a;
    /** The ticket, in the beans that the email login page makes. */
    public String b;
    /** The send time, in the beans that the email login page makes. */
    public long d;
    /** The serial number, in the beans that the email login page makes. */
    public String e;
    public String account;
    public String countryCode;
    public String phoneNumber;
    public String ticket;
    public String originTicket;
    public String staticToken;
    public String userTicket;
    public String verifyCodeTicket;
    public String frequencyTicket;
    public String serialNumber;
    public String requestCode;
    public boolean isSignUp;
    public boolean isSignup;
    public boolean isNormal;
    public boolean hasPassword;
    public long startTime;
    public long timestamp;
    public long sendTime;
    public long time;
    public long lastRequestTimestamp;

    /** When the code was sent: the first time field that is set. */
    public long sentAt() {
        long[] times = {startTime, timestamp, sendTime, time, d, lastRequestTimestamp};
        for (long t : times) {
            if (t > 0) {
                return t;
            }
        }
        return 0;
    }
}
