/*
 * Pairs a type label with a list of URLs to diagnose; the constructor stores the given list
 * reference without copying it.
 */
package com.sankuai.sailor.baseadapter.diagnose.bean;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 诊断配置
 */
@Keep
public class ListConfig {
    /**
     * 类型
     */
    public String type;
    /**
     * 诊断url列表
     */
    public List<String> list;

    public ListConfig(String type, List<String> list) {
        this.type = type;
        this.list = list;
    }
}
