package com.sankuai.waimai.touchmatrix.rebuild.factory;

public class DynamicDialogController extends com.sankuai.waimai.touchmatrix.rebuild.DynamicDialogNew.DialogControllerImpl {
    private Object activity;

    public Object getActivity() {
        return activity;
    }
}
