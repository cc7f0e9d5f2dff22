package com.sankuai.sailor.infra.commons.diagnose.bean;

import androidx.annotation.Keep;

/**
 * The device's network as NetDiagnoser found it, the "base" part of a diagnosis report.
 */
@Keep
public class Net {
    /**
     * 是否有网络权限
     */
    public boolean permission;
    public boolean connected;
    public boolean vpn;
    /**
     * 运营商（MCC+MNC）
     */
    public String operator;
    /**
     * 网络类型，JSON 文本
     */
    public String type;
    public String ip;
    /**
     * DNS 服务器，JSON 文本
     */
    public String dns;
    public int netStatus;
    public int androidSharkTunnelStatus;
}
