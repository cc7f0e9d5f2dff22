package com.sankuai.xm.imui.session.view.adapter.impl;

public interface MsgViewAdapter {
}
