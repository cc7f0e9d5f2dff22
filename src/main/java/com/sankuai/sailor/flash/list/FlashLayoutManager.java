/*
 * LinearLayoutManager for the flash list with no added behavior; its only constructor is the
 * XML-inflation form, which passes attributes and styles through unchanged.
 */
package com.sankuai.sailor.flash.list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 闪购列表使用的 LayoutManager
 */
public class FlashLayoutManager extends LinearLayoutManager {
    public FlashLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
