/*
 * A single-method interface that receives an Activity through setActivity.
 */
package com.sankuai.waimai.machpro.base;

public interface ActivityLifecycleForwarder {
    void setActivity(android.app.Activity p0);
}
