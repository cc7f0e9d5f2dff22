package com.sankuai.xm.im.notice.bean;

/**
 * A notice the IM server pushes to the user outside any chat; NoticeManager hands each one to the
 * notice listeners.
 */
public class Notice {
}
