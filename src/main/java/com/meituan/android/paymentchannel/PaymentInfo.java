/*
 * Serializable holder of a payment's type, trade number and free-form pay data, filled through a
 * mutable Builder. newBuilder() creates the Builder together with its empty PaymentInfo. The
 * setters write straight into that instance, and build() returns the same object, so setter calls
 * made after build() still change it.
 */
package com.meituan.android.paymentchannel;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@Keep
public class PaymentInfo implements Serializable {

    private static final long serialVersionUID = 152189592515093678L;

    private Map<String, Object> payData;
    private String payType;
    private String tradeNo;

    public static Builder newBuilder() {
        final Builder builder = new Builder();
        builder.info = new PaymentInfo();
        return builder;
    }

    public Map<String, Object> getPayData() {
        return payData;
    }

    public String getPayType() {
        return payType;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public static final class Builder {
        public PaymentInfo info;

        public final PaymentInfo build() {
            return info;
        }

        /**
         * Stores the caller's map itself rather than a copy, so later changes to that map show
         * through getPayData().
         */
        public final void setPayData(final HashMap payData) {
            this.info.payData = payData;
        }

        public final void setPayType(final String payType) {
            this.info.payType = payType;
        }

        public final void setTradeNo(final String tradeNo) {
            this.info.tradeNo = tradeNo;
        }
    }
}
