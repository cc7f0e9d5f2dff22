package com.meituan.met.mercury.load.core;

import java.util.List;

/**
 * The resources of a business, as a list.
 */
public interface ResourceListCallback {

    void onSuccess(List<DDResource> resources);

    void onFail(Exception e);
}
