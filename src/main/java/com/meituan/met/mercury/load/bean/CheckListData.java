/*
 * Pairs a list of bundle records with a list of id-version pairs named bundlesToDel; toString
 * prints both, showing null for an unset list.
 */
package com.meituan.met.mercury.load.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CheckListData {
    public List<BundleData> bundles;
    public List<ResourceIdVersion> bundlesToDel;

    @Override
    public String toString() {
        return "CheckListData{" +
                "bundles=" + bundles +
                ", bundlesToDel=" + bundlesToDel +
                '}';
    }
}
