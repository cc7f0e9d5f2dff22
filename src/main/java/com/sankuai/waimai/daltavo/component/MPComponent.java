package com.sankuai.waimai.daltavo.component;

public class MPComponent {
    private Object borderRadii;
    private String boxShadow;
    private android.view.View view;

    public Object getBorderRadii() {
        return borderRadii;
    }

    public String getBoxShadow() {
        return boxShadow;
    }

    public android.view.View getView() {
        return view;
    }
}
