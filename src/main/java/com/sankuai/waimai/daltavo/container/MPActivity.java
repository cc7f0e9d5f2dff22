package com.sankuai.waimai.daltavo.container;

public class MPActivity {
    private String bundleName;
    private com.sankuai.waimai.daltavo.base.MachMap pageInfo;

    public String getBundleName() {
        return bundleName;
    }

    public void setPageInfo(com.sankuai.waimai.daltavo.base.MachMap pageInfo) {
        this.pageInfo = pageInfo;
    }
}
