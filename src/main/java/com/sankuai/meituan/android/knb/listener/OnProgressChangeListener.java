package com.sankuai.meituan.android.knb.listener;

public interface OnProgressChangeListener {
}
