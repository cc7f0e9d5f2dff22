package com.sankuai.sailor.infra.base.network.cipcontrol;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The control table as the server sends it and CipControlModel stores it: lowercase request paths
 * under black, white and failoverList.
 */
@Keep
public final class CipControlTable {
    public List<String> black;
    public List<String> white;
    public List<String> failoverList;
}
