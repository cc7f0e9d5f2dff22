package com.sankuai.waimai.alita.platform.init;

// 业务提供的 配置的载体，具体配置可以由业务 通过继承本类进行 实现
public class BizConfigProvider {
    /**
     * Holds no state; subclasses supply the actual configuration.
     */
    public BizConfigProvider() {
    }
}
