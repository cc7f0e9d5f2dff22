package com.meituan.android.internationCashier.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.sankuai.globalpay.service.util.json.JsonBean;

import java.io.Serializable;

@Keep
@JsonBean
public class Three3DSThreedsResultBean implements Serializable {
    private static final long serialVersionUID = -2728410243748820834L;

    /**
     * Gson maps the JSON key "redirect_result" onto this field. The Java name can change freely,
     * but the key must stay the same.
     */
    @SerializedName("redirect_result")
    private String redirectResult;

    public String getRedirectResult() {
        return redirectResult;
    }

    public void setRedirectResult(String redirectResult) {
        this.redirectResult = redirectResult;
    }
}
