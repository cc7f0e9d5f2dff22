package com.meituan.msi.api.Alita;

import com.meituan.msi.annotations.MsiSupport;

import java.util.Map;

/**
 * An intention as Alita holds it: its id, name, scene and data.
 */
@MsiSupport
public class AlitaResponse {
    public long intentionId;
    public String name;
    public String sceneId;
    public String sceneKey;
    public Map<String, Object> data;
}
