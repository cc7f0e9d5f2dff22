/*
 * Expands loop nodes in a TagNode tree. For each integer from a loop node's from value to its to
 * value, copies of its children are added to the loop node's parent. The attributes and data key
 * of each copy are resolved against a VariableScope that binds the loop variable, and then the
 * loop node is removed. mergeNodes walks each new copy alongside the copy made in the previous
 * iteration. mergeProperties takes the unresolved text recorded in extraMap and label as the
 * template, so later iterations resolve from the placeholders rather than from substituted text.
 * The loop node's own attributes, events and count-downs are merged into the parent the same way,
 * using maps that hold the first copy seen per key.
 */
package com.meituan.android.dynamiclayout.utils;

import android.text.TextUtils;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.variable.ValueResolver;
import com.meituan.android.dynamiclayout.viewmodel.CountDownModel;
import com.meituan.android.dynamiclayout.viewmodel.ElementModel;
import com.meituan.android.dynamiclayout.viewmodel.EventActionModel;
import com.meituan.android.dynamiclayout.viewmodel.JsonValueModel;
import com.meituan.android.dynamiclayout.viewmodel.NavigationModel;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 树合并器。
 * <p>
 * 负责两个核心功能：
 * 1. mergeNodes — 用循环变量解析树节点 Label 和属性中的占位符
 * 2. expandLoops — 展开 NavigationModel 循环标签，将模板子节点按循环范围复制多次
 */
@Deprecated
public final class TreeMerger {

    /**
     * 变量作用域（链表结构）。
     * <p>
     * 表示一个循环变量的绑定。当前作用域找不到变量时，向上查找父作用域。
     */
    public static final class VariableScope implements ValueResolver {

        /** 循环变量名 */
        public final String name;
        /** 循环变量值 */
        public final int value;
        /** 父作用域 */
        public VariableScope parent;

        /**
         * Leaves parent null, so resolve answers only for name; expandLoops builds its scopes this
         * way.
         */
        public VariableScope(String name, int value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Returns the loop value as text when key equals name, otherwise consults the parent
         * chain; with no parent the result is null.
         */
        @Override
        public final Object resolve(String key) {
            String value;
            if (TextUtils.equals(name, key)) {
                value = String.valueOf(this.value);
            } else if (parent != null) {
                // In strict mode a missing key stays null; otherwise String.valueOf turns a null
                // parent result into the text "null".
                if (DynamicLayoutConfig.getEnableKeetaForVarStrict()) {
                    Object result = parent.resolve(key);
                    value = result != null ? String.valueOf(result) : null;
                } else {
                    value = String.valueOf(parent.resolve(key));
                }
            } else {
                value = null;
            }

            return value;
        }

        /**
         * Links to an enclosing scope, which resolve falls back to for any other key.
         */
        public VariableScope(String name, int value, VariableScope parent) {
            this(name, value);
            this.parent = parent;
        }
    }

    /**
     * 关联元素合并。
     * <p>
     * 复制元素并解析其属性和 Label 中的变量占位符，再替换到目标节点中。
     * parentMap 非空时，用于查找和登记已处理过的元素。
     */
    public static void mergeElements(HashMap<String, EventActionModel> parentMap, TagNode t1,
                                     TagNode t2, VariableScope scope) {

        // For each event in t1, a copy replaces any matching event in t2 and is resolved. The
        // first copy for a key is stored in parentMap and serves as the template in later calls.
        // With a null parentMap, every call resolves the copy from its own values.
        Map<String, EventActionModel> elements = t1.getEventMap();
        for (Map.Entry<String, EventActionModel> element : elements.entrySet()) {
            // 从映射中查找已处理过的同名元素（用于占位符解析）
            EventActionModel parent = parentMap != null ? parentMap.get(element.getKey()) : null;
            // 创建副本并设置解析后的正确值
            EventActionModel child = ElementModel.copy(element.getValue());
            // The copy is removed from t2 while it still carries t1's unresolved values, then
            // added back after resolution.
            t2.removeEvent(child);
            mergeProperties(parent, child, scope);
            t2.addEventByName(child);
            // 将新元素登记到映射中（用于后续迭代）
            if (parentMap != null && parent == null && child != null) {
                parentMap.put(child.getAction(), child);
            }
        }
    }

    /**
     * 关联属性合并。
     * <p>
     * 与 mergeElements 相同逻辑但处理 Attribute 类型节点。
     */
    public static void mergeItems(HashMap<String, JsonValueModel> parentMap, TagNode t1,
                                  TagNode t2, VariableScope scope) {

        // Same flow as mergeElements, over t1's attributes, registering copies by name.
        Map<String, JsonValueModel> elements = t1.getAttributes();
        for (Map.Entry<String, JsonValueModel> element : elements.entrySet()) {
            JsonValueModel parent = parentMap != null ? parentMap.get(element.getKey()) : null;
            JsonValueModel child = ElementModel.copy(element.getValue());
            t2.removeAttributeNode(child);
            mergeProperties(parent, child, scope);
            t2.addAttribute(child);

            if (parentMap != null && parent == null && child != null) {
                parentMap.put(child.getName(), child);
            }
        }
    }

    /**
     * 倒计时合并。
     * <p>
     * 解析倒计时元素中的变量占位符，parentMap 不能为空。
     */
    public static void mergeRanges(HashMap<String, CountDownModel> parentMap, TagNode t1, TagNode t2,
                                   VariableScope scope) {

        Map<String, CountDownModel> elements = t1.getCountDowns();
        for (Map.Entry<String, CountDownModel> element : elements.entrySet()) {
            // parentMap is dereferenced unconditionally, so callers must pass a map; expandLoops
            // passes one that lives for the whole expansion.
            CountDownModel parent = parentMap.get(element.getKey());
            CountDownModel child = ElementModel.copy(element.getValue());
            t2.removeCountDown(child);
            mergeProperties(parent, child, scope);
            t2.addCountDown(child);
            if (parent == null && child != null) {
                parentMap.put(child.getName(), child);
            }
        }
    }

    /**
     * 展开循环标签。
     * <p>
     * 对 from 到 to 范围内的每个循环变量值，复制循环节点的所有子节点并替换占位符，
     * 将复制结果加入父节点，最后从父节点移除循环节点本身。之后递归处理原有子节点。
     *
     * @param tree 根树
     */
    public static void expandLoops(TagNode tree) {
        if (tree == null) {
            return;
        }
        TagNode parent = tree.getParent();
        // childCount is taken once; nodes is sized by it, and both the copying loop and the
        // recursion below use it.
        int childCount = tree.childCount();
        ElementModel baseTag = tree.getTag();
        // 有父节点且标签为循环标签时展开
        if (parent != null && baseTag instanceof NavigationModel) {
            NavigationModel loop = (NavigationModel) baseTag;
            String var = loop.getName();
            try {
                boolean error = false;
                int from = 0;
                // Both bounds must give non-null results from j.v. Otherwise error is set, nothing
                // is copied or removed, and only the recursion runs.
                Number fromValue = j.v(loop.getFrom());
                if (fromValue == null) {
                    error = true;
                } else {
                    from = fromValue.intValue();
                }
                int to = 0;
                Number toValue = j.v(loop.getTo());
                if (toValue == null) {
                    error = true;
                } else {
                    to = toValue.intValue();
                }
                if (!error) {
                    // 记录每个子节点上一次复制出的节点
                    TagNode[] nodes = new TagNode[childCount];
                    // 关联元素映射
                    HashMap<String, EventActionModel> elements = new HashMap<>();
                    // 关联属性映射
                    HashMap<String, JsonValueModel> items = new HashMap<>();
                    // 倒计时映射
                    HashMap<String, CountDownModel> ranges = new HashMap<>();
                    // Both bounds are inclusive: from 1 to 3 runs i = 1, 2, 3 and adds three
                    // copies of each child. When from exceeds to, no copies are added, but the
                    // loop node is still removed.
                    for (int i = from; i <= to; i++) {
                        VariableScope scope = new VariableScope(var, i);
                        // 处理多个子节点
                        for (int j = 0; j < childCount; j++) {
                            TagNode item = tree.getChild(j);
                            TagNode current = TagNode.copy(item);
                            if (current != null) {
                                // 合并属性值（变量占位符替换）
                                mergeNodes(nodes[j], current, scope);
                                // 复制出的节点本身是循环标签时，单独合并其关联属性与关联元素
                                if (current.getTag() instanceof NavigationModel) {
                                    mergeItems(null, item, current, scope);
                                    mergeElements(null, item, current, scope);
                                }
                                // 记录子节点最新复制结果
                                nodes[j] = current;
                                // 将复制的节点加入父节点
                                parent.addChild(current);
                            }
                        }
                        // 将循环节点的关联属性、关联元素和倒计时合并到父节点
                        mergeItems(items, tree, parent, scope);
                        mergeElements(elements, tree, parent, scope);
                        mergeRanges(ranges, tree, parent, scope);
                    }
                    // 展开完成后从父节点移除循环节点
                    parent.removeChild(tree);
                }
            } catch (NumberFormatException e) {
                // 循环范围无效，不展开
            }
        }
        // Recursion visits the first childCount children of tree, whether or not tree was
        // expanded.
        for (int i = 0; i < childCount; i++) {
            expandLoops(tree.getChild(i));
        }
    }

    /**
     * 用循环变量替换元素属性和 label 中的占位符。
     * original 保存有未替换的原始值时以其为模板，否则以当前元素自身为模板并记录原始值。
     */
    public static void mergeProperties(ElementModel original, ElementModel current, VariableScope scope) {
        // A null current is ignored; a null original makes current its own template.
        if (current == null) {
            return;
        }

        // 更新属性字段
        HashMap<String, String> extraMap;
        // When original has recorded text, each recorded attribute is re-resolved from it and
        // written to current. Attributes without a record keep their copied values.
        if (original != null && (extraMap = original.extraMap) != null) {
            Set<Map.Entry<String, String>> its = extraMap.entrySet();
            for (Map.Entry<String, String> e : its) {
                String key = e.getKey();
                String originalValue = e.getValue();
                if (key != null && originalValue != null) {
                    String newValue;
                    // Empty values are written back unchanged, without calling
                    // resolvePlaceholders.
                    if (TextUtils.isEmpty(originalValue)) {
                        newValue = originalValue;
                    } else {
                        newValue = TemplateParser.resolvePlaceholders(originalValue, scope);
                    }
                    current.putAttribute(key, newValue);
                }
            }
        } else {
            // Each non-null attribute is resolved in place. Only values that changed keep their
            // unresolved text in extraMap, so a later iteration can resolve them for the next i.
            extraMap = new HashMap<>();
            Iterator<Map.Entry<String, String>> its = current.attributeEntries();
            while (its.hasNext()) {
                Map.Entry<String, String> e = its.next();
                String key = e.getKey();
                String originalValue = e.getValue();
                if (key != null && originalValue != null) {
                    String newValue;
                    if (TextUtils.isEmpty(originalValue)) {
                        newValue = originalValue;
                    } else {
                        newValue = TemplateParser.resolvePlaceholders(originalValue, scope);
                    }
                    current.putAttribute(key, newValue);
                    if (!originalValue.equals(newValue)) {
                        extraMap.put(key, originalValue);
                    }
                }
            }
            // The map is stored even when empty. Being non-null, it selects the first branch
            // whenever this element later acts as original.
            current.extraMap = extraMap;
        }

        // 更新 label 字段
        if (original != null) {
            String originalLabel = original.label;
            if (originalLabel != null) {
                String newLabel;
                if (TextUtils.isEmpty(originalLabel)) {
                    newLabel = originalLabel;
                } else {
                    newLabel = TemplateParser.resolvePlaceholders(originalLabel, scope);
                }
                current.setDataKey(newLabel);
            }
        } else {
            // Here the data key itself is the template, and its unresolved text is kept in label
            // only if resolution changed it.
            String originalLabel = current.getDataKey();
            String newLabel;
            if (TextUtils.isEmpty(originalLabel)) {
                newLabel = originalLabel;
            } else {
                newLabel = TemplateParser.resolvePlaceholders(originalLabel, scope);
            }
            current.setDataKey(newLabel);
            if (originalLabel != null && !originalLabel.equals(newLabel)) {
                current.label = originalLabel;
            }
        }
    }

    /**
     * 树结构合并，递归替换节点及其子节点中的占位符。
     *
     * @param original 原始数据
     * @param current  模板数据
     * @param scope    变量作用域
     */
    public static void mergeNodes(TagNode original, TagNode current, VariableScope scope) {
        if (original != null) {
            // 更新当前节点的标签
            mergeProperties(original.getTag(), current.getTag(), scope);
            int num1 = original.childCount();
            int num2 = current.childCount();
            // Children are paired by index up to the shorter count; extra children of current are
            // not resolved in this branch.
            for (int i = 0; i < num1 && i < num2; i++) {
                mergeNodes(original.getChild(i), current.getChild(i), scope);
            }
        } else {
            // With no previous copy, the tag and every child are resolved from their own values,
            // recording originals for the next iteration.
            mergeProperties(null, current.getTag(), scope);
            // 没有原始节点时，以当前节点自身为模板递归处理子节点
            for (TagNode child : (ArrayList<TagNode>) (ArrayList) current.getChildren()) {
                mergeNodes(null, child, scope);
            }
        }
    }

}
