package com.sankuai.xm.imui.controller.group.bean;

/**
 * A row of a group's permits (table group_permit) as GroupPermitDBProxy reads and writes it. Its
 * columns are in no file, so it is no TinyORM entity: TinyORM refuses it, and the callers report that.
 */
public class GroupPermit {
}
