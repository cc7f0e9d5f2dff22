package com.sankuai.waimai.alita.core.feature;

/**
 * One feature table a model asks for: the business it belongs to, the table's name, and where it
 * is read from ("alita" or empty: a registered repo of the business; "blue": AIData).
 */
public class FeatureConfig {
    public String bizName;
    public String tableName;
    public String source;
    /** For "blue" tables: the AIData features to fetch, comma-separated. */
    public String features;
    /** For "blue" tables: whether the features are asked for in real time. */
    public boolean realTime;
}
