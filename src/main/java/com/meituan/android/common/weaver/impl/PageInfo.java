/*
 * Value object for one page entry: name, module, timestamp and a flag, plus a type that can be set
 * later. The shorter constructors default moduleName to "" and the flag to true. toString prints
 * everything except type and hostId.
 */
package com.meituan.android.common.weaver.impl;

import androidx.annotation.NonNull;

class PageInfo {
    private long pageTime;
    private String pageName;
    private String moduleName;
    private String hostId;
    private String type;
    private boolean stackNoWidgetRecord;

    public PageInfo(String pageName, long pageTime) {
        this(pageName, "", pageTime, true);
    }

    public PageInfo(String pageName, String moduleName, long pageTime) {
        this(pageName, moduleName, pageTime, true);
    }

    public PageInfo(String pageName, long pageTime, boolean stackNoWidgetRecord) {
        this(pageName, "", pageTime, stackNoWidgetRecord);
    }

    public PageInfo(String pageName, String moduleName, long pageTime, boolean stackNoWidgetRecord) {
        this.pageName = pageName;
        this.moduleName = moduleName;
        this.pageTime = pageTime;
        this.stackNoWidgetRecord = stackNoWidgetRecord;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getPageName() {
        return pageName;
    }

    public long getPageTime() {
        return pageTime;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        return "{" +
                "pageTime:" + pageTime +
                ", pageName:" + pageName +
                ", moduleName:" + moduleName +
                ", stackNoWidgetRecord:" + stackNoWidgetRecord +
                '}';
    }

}
