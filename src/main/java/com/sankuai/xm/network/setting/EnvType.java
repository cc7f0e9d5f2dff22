package com.sankuai.xm.network.setting;

public class EnvType {
    public Object ENV_RELEASE;
    public Object ENV_STAGING;
    public Object ENV_TEST;
}
