package com.meituan.roodesign.resfetcher.plugin;

import java.util.HashMap;
import java.util.List;

/**
 * A module's generated map from image name to its remote copies, found through the service loader.
 */
public interface RooResourceProvider {
    HashMap<String, List<ResourceInfo>> getResourceMap();
}
