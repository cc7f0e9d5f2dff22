/*
 * Serializable record of three strings read and written through plain accessors, kept intact under
 * code shrinking by @Keep.
 */
package com.meituan.android.internationalBase.downgrading;

import androidx.annotation.Keep;

import com.sankuai.globalpay.service.util.json.JsonBean;

import java.io.Serializable;

@Keep
@JsonBean
public class Downgrading implements Serializable {

    private String name;
    /**
     * Stored as a raw string: nothing here parses it or checks that it holds valid JSON, and it
     * stays null until its setter runs.
     */
    private String jsonParam;
    private String strategy;
    /**
     * Fixed id, so serialized copies stay readable as long as the field set remains compatible.
     */
    private static final long serialVersionUID = -3098738637616708612L;


    public String getJsonParam() {
        return this.jsonParam;
    }

    public String getName() {
        return this.name;
    }

    public String getStrategy() {
        return this.strategy;
    }

    public void setJsonParam(String jsonParam) {
        this.jsonParam = jsonParam;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }
}
