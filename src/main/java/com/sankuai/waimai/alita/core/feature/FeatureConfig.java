package com.sankuai.waimai.alita.core.feature;

/**
 * One feature table a model asks for: the business it belongs to, the table's name, and where it
 * is read from ("alita" or empty: a registered repo of the business; "blue": AIData).
 */
public class FeatureConfig {
    public String bizName;
    public String tableName;
    public String source;
}
