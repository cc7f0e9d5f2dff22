/*
 * A holder of one public Object field, null until assigned.
 */
package com.sankuai.clc.ad.pouch.core.model.error;

public class a_2 {
    public Object a;
}
