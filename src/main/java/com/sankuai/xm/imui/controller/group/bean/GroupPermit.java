package com.sankuai.xm.imui.controller.group.bean;

/**
 * A row of a group's permits (table group_permit) as GroupPermitDBProxy reads and writes it.
 */
public class GroupPermit {
}
