package com.meituan.android.internationCashier.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Holds three alternative URLs for the same target. Any of them may be null, and nothing here
 * chooses which one to open.
 */
@Keep
public class ConsultData implements Serializable {
    private static final long serialVersionUID = -1479547006116700752L;
    private String applinkUrl;
    private String normalUrl;
    private String schemeUrl;

    public String getApplinkUrl() {
        return applinkUrl;
    }

    public String getNormalUrl() {
        return normalUrl;
    }

    public String getSchemeUrl() {
        return schemeUrl;
    }

    public void setApplinkUrl(String applinkUrl) {
        this.applinkUrl = applinkUrl;
    }

    public void setNormalUrl(String normalUrl) {
        this.normalUrl = normalUrl;
    }

    public void setSchemeUrl(String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }
}
