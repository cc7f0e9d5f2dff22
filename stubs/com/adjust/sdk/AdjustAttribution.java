// Stands in for Adjust's AdjustAttribution: where an install was attributed.
package com.adjust.sdk;

public class AdjustAttribution implements java.io.Serializable {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
    public String adid;
    public String costType;
    public Double costAmount;
    public String costCurrency;
}
