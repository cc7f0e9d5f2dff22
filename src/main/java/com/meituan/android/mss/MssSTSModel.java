/*
 * Holds three public strings, ak, sk and token, which the constructor fills and which stay
 * mutable; @Keep keeps code shrinking from removing or renaming the class.
 */
package com.meituan.android.mss;

import androidx.annotation.Keep;

@Keep
public class MssSTSModel {

    public String ak;
    public String sk;
    public String token;

    public MssSTSModel(String ak, String sk, String token) {
        this.ak = ak;
        this.sk = sk;
        this.token = token;
    }

    @Override
    public String toString() {
        return "" +
                ak + "" +
                sk + "', token='" +
                token + "";
    }
}
