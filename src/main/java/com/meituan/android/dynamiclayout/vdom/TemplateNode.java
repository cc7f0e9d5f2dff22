/*
 * Holds one node of a template: a tag name, a map of raw string attributes, a child list and a
 * link to the parent. Each new node takes the next number from a counter shared by all instances
 * as its string id, unless setId replaces it. The parent link is transient, so a deserialized node
 * has a null parent until setParent is called again.
 */
package com.meituan.android.dynamiclayout.vdom;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

@Keep
public class TemplateNode implements Serializable {
    private static final String TAG = "TemplateNode";

    private static final long serialVersionUID = 456043130723667254L;
    /** ID构造器 **/
    private static final AtomicLong ID_GENERATOR = new AtomicLong(0);
    /** ID **/
    private String id = String.valueOf(ID_GENERATOR.incrementAndGet());
    /** 标签名 **/
    private String tagName;
    /** 属性表 **/
    private Map<String, String> attributes = new HashMap<>();
    /** 父节点 **/
    private transient TemplateNode parent;
    /** 孩子列表 **/
    private List<TemplateNode> children = new ArrayList<>();

    /**
     * Returns a live view of the map's keys. getOriginalAttributeValue returns the unprocessed
     * value for a name, or null when the name is absent.
     */
    public Iterable<String> getAttributeNames() {
        return attributes.keySet();
    }

    @NonNull
    public List<TemplateNode> getChildren() {
        return children;
    }

    /**
     * 得到模板节点 ID
     */
    public String getId() {
        return id;
    }

    /**
     * 得到未处理的原始属性值
     */
    public String getOriginalAttributeValue(String name) {
        return attributes.get(name);
    }

    /**
     * 得到模板节点的父节点
     */
    public TemplateNode getParent() {
        return parent;
    }

    /**
     * 得到标签名
     */
    public String getTagName() {
        return tagName;
    }

    /**
     * 设置孩子列表
     */
    public void setChildren(List<TemplateNode> children) {
        // Stores the given list itself, so later changes to it show through getChildren; the
        // children's parent links are not set here.
        this.children = children;
    }

    /**
     * 设置ID
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 设置模板节点的父节点
     */
    public void setParent(TemplateNode parent) {
        this.parent = parent;
    }

    /**
     * 设置标签名
     */
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
