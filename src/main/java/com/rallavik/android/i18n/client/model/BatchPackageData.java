/*
 * Holds one batch result as Gson-mapped fields: a namespace id, a project id and the text packages
 * that belong to that pair.
 */
package com.rallavik.android.i18n.client.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <p>Description: 批量拉取上传数据</p>
 *
 */
@Keep
public class BatchPackageData {
    @SerializedName("namespaceId")
    public String namespaceId;
    @SerializedName("projectId")
    public String projectId;
    @SerializedName("packages")
    public List<TextPackage> packages;
}
