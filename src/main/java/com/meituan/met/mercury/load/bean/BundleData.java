package com.meituan.met.mercury.load.bean;

import androidx.annotation.Keep;

/**
 * A bundle of the check list's answer ({@link CheckListData#bundles}). Its fields are not in the
 * tree.
 */
@Keep
public class BundleData {
}
