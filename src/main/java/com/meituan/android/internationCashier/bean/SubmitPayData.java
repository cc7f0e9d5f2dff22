/*
 * Serializable result holding an order number, a status string and a nested InstitutionInfo
 * object, with plain accessors and a toString that prints all three.
 */
package com.meituan.android.internationCashier.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SubmitPayData implements Serializable {
    /**
     * Fixed version number, so instances serialized earlier can still be read after compatible
     * edits to the class.
     */
    private static final long serialVersionUID = 4001925256293995960L;
    private String payOrderNo;
    private String status;
    private InstitutionInfo institutionInfo;

    public InstitutionInfo getInstitutionInfo() {
        return institutionInfo;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public String getStatus() {
        return status;
    }

    public void setInstitutionInfo(InstitutionInfo institutionInfo) {
        this.institutionInfo = institutionInfo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * String concatenation turns null fields into the text null: payOrderNo "A1" with no status or
     * institution info prints SubmitPayData{payOrderNo='A1', status='null', institutionInfo=null},
     * and a non-null nested object appears through its own toString.
     */
    @Override
    public String toString() {
        return "SubmitPayData{" +
                "payOrderNo='" + payOrderNo + '\'' +
                ", status='" + status + '\'' +
                ", institutionInfo=" + institutionInfo +
                '}';
    }
}
