/*
 * Gson model of an experiment lookup response: a list of groups, each pairing an experiment key
 * with its assigned group key.
 */
package com.meituan.passport.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExperimentResult {
    @SerializedName("data")
    public List<Group> data;

    public static class Group {
        @SerializedName("expKey")
        public String expKey;
        @SerializedName("groupKey")
        public String groupKey;
    }


}
