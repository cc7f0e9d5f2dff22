/*
 * Parameter holder that ships defaults for two fields: a card brand of -1 and a product code of
 * "Checkout". It carries a Gson adapter that controls how the forex identity is written. Only some
 * fields have getters; the rest are write-only through setters and reach consumers only through
 * JSON serialization.
 */
package com.sankuai.globalpay.launcher.bean;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

@Keep
public class ReccePreCashierNSFParams implements Serializable {

    /**
     * -1 is the value before any setter runs, matching the default in ReccePreCashierEvnParams.
     */
    private long googlePayBindCardBrand = -1;
    private int installedApps;
    private String merchantId;
    private List<String> payTypeCustomizedScene;
    private JsonObject tradeAmount;
    private JsonObject nbParams;
    /**
     * Same fallback the launcher applies when the incoming product code is empty.
     */
    private String productCode = "Checkout";

    /**
     * Serialized through the adapter below. For example, an identity of 0 appears as null in JSON,
     * while 8 appears as 8.
     */
    @JsonAdapter(ForexBizIdentityAdapter.class)
    private long forexBizIdentity;

    public long getGooglePayBindCardBrand() {
        return googlePayBindCardBrand;
    }

    public int getInstalledApps() {
        return installedApps;
    }

    public List<String> getPayTypeCustomizedScene() {
        return payTypeCustomizedScene;
    }

    public void setForexBizIdentity(long forexBizIdentity) {
        this.forexBizIdentity = forexBizIdentity;
    }

    public void setGooglePayBindCardBrand(long googlePayBindCardBrand) {
        this.googlePayBindCardBrand = googlePayBindCardBrand;
    }

    public void setInstalledApps(int installedApps) {
        this.installedApps = installedApps;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setNbParams(JsonObject nbParams) {
        this.nbParams = nbParams;
    }

    public void setPayTypeCustomizedScene(List<String> payTypeCustomizedScene) {
        this.payTypeCustomizedScene = payTypeCustomizedScene;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setTradeAmount(JsonObject tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    /** Writes a zero identity as JSON null. */
    public class ForexBizIdentityAdapter extends TypeAdapter<Long> {
        @Override
        public Long read(JsonReader jsonReader) throws IOException {
            return jsonReader.nextLong();
        }

        @Override
        public void write(JsonWriter jsonWriter, Long aLong) throws IOException {
            // aLong is unboxed for the comparison, so any non-zero value, including negatives, is
            // written as a number.
            if (aLong != 0L) {
                jsonWriter.value(aLong);
            } else {
                jsonWriter.nullValue();
            }
        }
    }
}
