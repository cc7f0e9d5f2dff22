package com.meituan.msi.api.caniuse;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of canIUse: the scope and the API (schema) asked about.
 */
@MsiSupport
public class CanIUseApiParam {
    public String scope;
    public String schema;
}
