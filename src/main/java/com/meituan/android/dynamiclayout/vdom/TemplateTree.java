/*
 * A TemplateNode subtype with no members of its own, so it behaves exactly like TemplateNode.
 */
package com.meituan.android.dynamiclayout.vdom;

public class TemplateTree extends TemplateNode {

}
