/*
 * A plain holder of six public String fields, each null until assigned.
 */
package com.sankuai.clc.ad.pouch.core.model;

public class PouchModel {
    public String businessName;
    public String containerId;
    public String renderMode;
    public String stringData;
    public String templateId;
    public String templateUrl;
}
