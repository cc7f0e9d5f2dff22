/*
 * Pairs a resource id with a version, built directly or from a DDResource whose name becomes the
 * id.
 */
package com.meituan.met.mercury.load.bean;

import androidx.annotation.Keep;

import com.meituan.met.mercury.load.core.DDResource;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ResourceIdVersion {
    public String id;
    public String version;

    public ResourceIdVersion(String id, String version) {
        this.id = id;
        this.version = version;
    }

    public ResourceIdVersion(DDResource resource) {
        this(resource.getName(), resource.getVersion());
    }

    /**
     * A null list gives null, not an empty list. Otherwise there is one entry per resource, in
     * order, and a null element throws NullPointerException when its name is read.
     */
    public static List<ResourceIdVersion> transformToList(List<DDResource> resources) {
        if (resources == null) {
            return null;
        }
        List<ResourceIdVersion> idVersionList = new ArrayList<>();
        for (DDResource resource : resources) {
            idVersionList.add(new ResourceIdVersion(resource));
        }
        return idVersionList;
    }

    @Override
    public String toString() {
        return "ResourceIdVersion{" +
                "id='" + id + '\'' +
                ", version='" + version + "";
    }
}
