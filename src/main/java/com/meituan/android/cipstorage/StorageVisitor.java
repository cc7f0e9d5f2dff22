/*
 * Builds a FileNode tree while FileUtils2.walkTree runs. A shared one-slot array tracks the
 * current node. onEnter makes the root current on its first call; after that it appends a child
 * under the current node and descends into it. onLeave stores the subtree size and moves back to
 * the parent.
 */
package com.meituan.android.cipstorage;

import java.io.File;
import java.util.ArrayList;

public final class StorageVisitor extends FileUtils2.FileVisitor2 {
    public final StorageOwnerReporter.FileNode rootNode;
    public final StorageOwnerReporter.FileNode[] nodes;
    public final int maxDepth;

    public StorageVisitor(StorageOwnerReporter.FileNode fileNode, StorageOwnerReporter.FileNode[] fileNodeArr, int maxDepth) {
        this.rootNode = fileNode;
        this.nodes = fileNodeArr;
        this.maxDepth = maxDepth;
    }

    @Override
    public final void onLeave(File file, long j, int i, String str) {
        StorageOwnerReporter.FileNode[] fileNodeArr = this.nodes;
        // At maxDepth the node's children are dropped, so names are kept only down to that depth;
        // e.g. maxDepth 1 keeps the root and its direct entries, each with its full size.
        if (i == this.maxDepth) {
            fileNodeArr[0].children = null;
        }
        StorageOwnerReporter.FileNode fileNode = fileNodeArr[0];
        fileNode.size = j;
        fileNodeArr[0] = fileNode.parent;
    }

    @Override
    public final void onEnter(File file) {
        StorageOwnerReporter.FileNode[] fileNodeArr = this.nodes;
        StorageOwnerReporter.FileNode fileNode = fileNodeArr[0];
        if (fileNode != null) {
            String name = file.getName();
            StorageOwnerReporter.FileNode fileNode2 = new StorageOwnerReporter.FileNode();
            fileNode2.name = name;
            fileNode2.parent = fileNode;
            if (fileNode.children == null) {
                fileNode.children = new ArrayList();
            }
            fileNode.children.add(fileNode2);
            fileNode = fileNode2;
        } else {
            fileNode = this.rootNode;
        }
        fileNodeArr[0] = fileNode;
    }
}
