/*
 * Plain holder of three string lists, failoverList, white and black, kept from shrinking by @Keep.
 */
package com.sankuai.sailor.network.cipcontrol;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class CipControlTable {
    public List<String> failoverList;
    public List<String> white;
    public List<String> black;
}
