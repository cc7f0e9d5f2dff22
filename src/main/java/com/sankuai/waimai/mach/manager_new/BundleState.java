/*
 * Holds one int state behind synchronized accessors, starting at 1, plus a static lookup that
 * turns state codes into display labels.
 */
package com.sankuai.waimai.mach.manager_new;

public final class BundleState {
    /**
     * Shared instance; OldBundleLoadTask compares a tracker lookup against this exact object by
     * reference.
     */
    public static final BundleState INSTANCE = new BundleState();
    public final synchronized void setState(int state) {
        this.state = state;
    }

    /**
     * Codes 0 through 6 and -1 map to labels; any other code returns the empty string, never null.
     */
    public static String describeState(int state){
        String text = "";
        switch (state) {
            case 0:
                text = "初始";
                break;
            case 1:
                text = "注册";
                break;
            case 2:
                text = "下载";
                break;
            case 3:
                text = "归档";
                break;
            case 4:
                text = "加载";
                break;
            case 5:
                text = "缓存";
                break;
            case 6:
                text = "使用";
                break;
            case -1:
                text = "删除";
                break;
        }
        return text;
    }

    public BundleState() {
        this.state = 1;
    }

    /**
     * Public, so direct reads and writes bypass the synchronized getter and setter.
     */
    public int state;


    public final synchronized int getState() {
        return this.state;
    }


}
