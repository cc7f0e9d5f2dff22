/*
 * Idle task that reports a size tree of the configured storage paths. isEnabled always lets it run
 * when CipsGlobals.enabled is set, and otherwise with a probability equal to the config's usage
 * ratio. execute resolves each path from getPathQuotas and builds a FileNode tree with
 * StorageVisitor, limited to that path's depth. It then sums the root sizes and sends the trees as
 * JSON through CipsGlobals.reportStat.
 */
package com.meituan.android.cipstorage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StorageOwnerReporter extends IdleTaskManager.IdleTask {
    @Override
    public final String getName() {
        return "storageOwner";
    }

    @Override
    public final boolean isEnabled(StrategyConfig.DefaultStrategyConfig config) {
        if (!CipsGlobals.enabled) {
            double usageRatio = config.getUsageRatio();
            // A ratio of 0 never runs and 1 always runs; e.g. with 0.25 it runs when nextDouble
            // draws below 0.25, about one call in four.
            if (usageRatio == 0.0 || (usageRatio != 1.0 && !(new Random().nextDouble() < usageRatio))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void execute(StrategyConfig.DefaultStrategyConfig config) {
        Map<String, Integer> pathAndDepth = config.getPathQuotas();
        ArrayList nodes = new ArrayList();
        long rootSize = 0L;
        for (Map.Entry<String, Integer> entry : pathAndDepth.entrySet()) {
            String path = entry.getKey();
            int depth = entry.getValue().intValue();
            FileNode node = new FileNode();
            node.name = path;
            FileNode result;
            File resolved = FileUtils2.resolveStoragePath(path);
            if (resolved == null || !resolved.exists()) {
                result = null;
            } else {
                // One-slot array holding the visitor's current node; it starts null, so the first
                // onEnter installs node as the root.
                FileNode[] stack = {null};
                FileUtils2.walk(resolved, new StorageVisitor(node, stack, depth));
                result = node;
            }
            if (result != null) {
                nodes.add(result);
                // Only top-level sizes are summed, and each already includes its subtree.
                rootSize += result.size;
            }
        }
        JSONArray filesJson = new JSONArray();
        for (FileNode fileInfo : (ArrayList<FileNode>) nodes) {
            JSONObject infoJson = fileInfo.toJson();
            if (infoJson != null) {
                filesJson.put(infoJson);
            }
        }
        JSONObject metricsJson = new JSONObject();
        try {
            metricsJson.putOpt("files", filesJson);
        } catch (Throwable e) {
        }
        String json = metricsJson.toString();
        // A payload over 330000 characters is replaced by "{}", while rootSize is still reported.
        if (json.length() > 330000) {
            json = "{}";
        }
        CipsGlobals.reportStat("cips.filestructure", "", rootSize, Collections.emptyMap(), json);
    }

    public static final class FileNode {
        public String name;
        public long size;
        public ArrayList children;
        public FileNode parent;

        /**
         * Recursive; "files" appears only on nodes that still have children, which StorageVisitor
         * clears at the depth limit.
         */
        public final JSONObject toJson() {
            try {
                JSONObject nodeJson = new JSONObject();
                nodeJson.put("name", name);
                nodeJson.put("size", size);
                if (children != null) {
                    JSONArray childrenJson = new JSONArray();
                    for (FileNode child : (ArrayList<FileNode>) children) {
                        childrenJson.put(child.toJson());
                    }
                    nodeJson.put("files", childrenJson);
                }
                return nodeJson;
            } catch (Throwable e) {
                return null;
            }
        }
    }
}
