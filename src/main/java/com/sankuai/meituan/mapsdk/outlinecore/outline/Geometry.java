/*
 * Holds parsed outline data mapped by Gson. The JSON keys "taiwan" and "dalu" fill taiwans and
 * mainlands through SerializedName, while filePath and version carry no annotation and so match
 * keys of the same name. @Keep preserves the class, fields and accessors under code shrinking, so
 * reflection and callers still find them. Getters return the stored lists themselves, so a change
 * a caller makes to a returned list shows up in this object.
 */
package com.sankuai.meituan.mapsdk.outlinecore.outline;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * GeoJson中的geometry部分，接收大陆和台湾地区的范围坐标数据，
 * 同时添加filePath、version等参数
 */
@Keep
public class Geometry {

    @Keep
    private String filePath;

    @SerializedName("taiwan")
    @Keep
    private ArrayList<ArrayList<ArrayList<Double>>> taiwans;//exs  如果有值的话，格式为 [[[1.0, 2.0], [3.0, 4.0]]]

    @SerializedName("dalu")
    @Keep
    private ArrayList<ArrayList<ArrayList<Double>>> mainlands;//exs  如果有值的话，格式为 [[[1.0, 2.0], [3.0, 4.0]]]

    @Keep
    private String version;

    @Keep
    public String getFilePath() {
        return filePath;
    }

    /**
     * Null when the JSON had no "dalu" key.
     */
    @Keep
    public ArrayList<ArrayList<ArrayList<Double>>> getMainlands() {
        return mainlands;
    }

    /**
     * The getter is named getTaiwan while the setter is setTaiwans, and both read or write the
     * same taiwans field.
     */
    @Keep
    public ArrayList<ArrayList<ArrayList<Double>>> getTaiwan() {
        return taiwans;
    }

    @Keep
    public String getVersion() {
        return version;
    }

    @Keep
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Keep
    public void setMainlands(ArrayList<ArrayList<ArrayList<Double>>> mainlands) {
        this.mainlands = mainlands;
    }

    @Keep
    public void setTaiwans(ArrayList<ArrayList<ArrayList<Double>>> taiwans) {
        this.taiwans = taiwans;
    }

    @Keep
    public void setVersion(String version) {
        this.version = version;
    }
}
