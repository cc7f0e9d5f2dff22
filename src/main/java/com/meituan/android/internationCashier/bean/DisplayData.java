package com.meituan.android.internationCashier.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level display payload: institution details, order summary and the list of pay types.
 */
@Keep
public class DisplayData implements Serializable {
    private static final long serialVersionUID = 8568141944496542489L;

    private String institutionType;

    private String institutionInfo;

    private CashierInfo cashierInfo;
    /**
     * May be null or empty when no pay types were returned.
     */
    private List<PayTypeInfoData> payTypeInfo;

    public CashierInfo getCashierInfo() {
        return cashierInfo;
    }

    public String getInstitutionInfo() {
        return institutionInfo;
    }

    public String getInstitutionType() {
        return institutionType;
    }

    public List<PayTypeInfoData> getPayTypeInfo() {
        return payTypeInfo;
    }

    public void setCashierInfo(CashierInfo cashierInfo) {
        this.cashierInfo = cashierInfo;
    }

    public void setInstitutionInfo(String institutionInfo) {
        this.institutionInfo = institutionInfo;
    }

    public void setInstitutionType(String institutionType) {
        this.institutionType = institutionType;
    }

    public void setPayTypeInfo(List<PayTypeInfoData> payTypeInfo) {
        this.payTypeInfo = payTypeInfo;
    }

    /**
     * payTypeInfo is left out of the text. cashierInfo prints with Object's default toString,
     * because CashierInfo does not override it.
     */
    @Override
    public String toString() {
        return "DisplayData{" +
                "institutionType='" + institutionType + '\'' +
                ", institutionInfo='" + institutionInfo + '\'' +
                ", cashierInfo=" + cashierInfo +
                '}';
    }
}
