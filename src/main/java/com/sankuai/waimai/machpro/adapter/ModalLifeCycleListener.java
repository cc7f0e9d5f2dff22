package com.sankuai.waimai.machpro.adapter;

public interface ModalLifeCycleListener {
    void addDialog(android.app.Dialog p0);

    void removeDialog(android.app.Dialog p0);
}
