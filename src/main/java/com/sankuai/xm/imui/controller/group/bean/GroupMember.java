package com.sankuai.xm.imui.controller.group.bean;

/**
 * Holds one untyped role value, read through its getter only.
 */
public class GroupMember {
    private Object role;

    public Object getRole() {
        return role;
    }
}
