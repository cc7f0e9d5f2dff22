package com.meituan.android.dynamiclayout.controller.presenter;

import org.json.JSONObject;

import java.util.List;

/**
 * A template as the data layer sees it: its name, the URLs it can be fetched from, and the data
 * bound to it.
 */
public class TemplateData {
    public String templateName;
    public List<String> templates;
    public JSONObject jsonData;
}
