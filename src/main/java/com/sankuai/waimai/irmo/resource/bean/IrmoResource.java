/*
 * Holds one public field, the bundle directory's absolute path.
 */
package com.sankuai.waimai.irmo.resource.bean;

public class IrmoResource {
    public String rootPath;
}
