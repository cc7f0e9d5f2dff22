/*
 * Request body for pullResourceList; @SerializedName fixes the JSON keys as region and locale,
 * whatever the field names become.
 */
package com.sankuai.sailor.baseadapter.predownload;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class ResourcesRequestBody implements Serializable {
    @SerializedName("region")
    public String region;

    @SerializedName("locale")
    public String locale;
}
