/*
 * Serializable request parameters for the pre-cashier, filled through setters and written to JSON
 * by Gson. The constructor presets the card brand to -1 and the product code to "Checkout";
 * productCode has no setter, so Java code here cannot change it. forexBizIdentity is bound to
 * ForexBizIdentityAdapter, which writes 0 as JSON null and any other value as a number.
 */
package com.meituan.android.internationCashier.cashier.precashier.bean;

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
    @JsonAdapter(ForexBizIdentityAdapter.class)
    private long forexBizIdentity;
    private long googlePayBindCardBrand;
    private int installedApps;
    private String merchantId;
    private JsonObject nbParams;
    private String productCode;
    private List<String> payTypeCustomizedScene;
    private JsonObject tradeAmount;

    public class ForexBizIdentityAdapter extends TypeAdapter<Long> {
        @Override
        public Long read(JsonReader jsonReader) throws IOException {
            // nextLong also accepts a numeric string, and it throws for non-numeric text or for a
            // fraction such as 1.5.
            return Long.valueOf(jsonReader.nextLong());
        }


        @Override
        public void write(JsonWriter jsonWriter, Long l) throws IOException {
            // Example: 0 is written as null and 12345 as 12345, so a zero identity never reaches
            // the output as a number.
            if (l.longValue() != 0) {
                jsonWriter.value((Number) l);
            } else {
                jsonWriter.nullValue();
            }
        }

    }


    public ReccePreCashierNSFParams() {
        this.googlePayBindCardBrand = -1;
        this.productCode = "Checkout";
    }

    public long getGooglePayBindCardBrand() {
        return this.googlePayBindCardBrand;
    }

    public int getInstalledApps() {
        return this.installedApps;
    }

    public List<String> getPayTypeCustomizedScene() {
        return this.payTypeCustomizedScene;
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

    public void setTradeAmount(JsonObject tradeAmount) {
        this.tradeAmount = tradeAmount;
    }


}
