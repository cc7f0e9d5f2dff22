/*
 * Clears a named attribute of the root tag node, choosing the empty value by the attribute's
 * declared type: empty string for string and unknown types, 0 for int, false for boolean. JSON
 * arrays lose one item or all items, and JSON objects are set to null or, when the name is dotted,
 * have a nested path set to null inside the parent object. A blank name, a missing root node or a
 * missing attribute makes it do nothing.
 */
package com.meituan.android.dynamiclayout.viewmodel;

import android.text.TextUtils;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.utils.JsonFixer;
import com.meituan.android.dynamiclayout.utils.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 移除属性事件节点。
 *
 * <p>移除DynamicLayoutController里的属性。
 */
@Deprecated
public final class RemoveAttributeAction extends ConditionalEventHandler {
    @Override
    public void execute(Event2 event, DynamicLayoutController layoutController) {
        // The name is read raw, not formatted against the event.
        String name = getAttribute("name");
        if (!TextUtils.isEmpty(name)) {
            TagNode tag = layoutController.getRootModel();
            if (tag == null) {
                return;
            }
            JsonValueModel attrNode = tag.findAttribute(name);
            if (attrNode != null) {
                switch (attrNode.getType()) {
                    case "string":
                        attrNode.setValue("", layoutController);
                        break;
                    case "int":
                        attrNode.setValue(0, layoutController);
                        break;
                    case "boolean":
                        attrNode.setValue(false, layoutController);
                        break;
                    case "jsonarray":
                        JSONArray jsonArray = attrNode.getJsonArrayValue(layoutController);
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // With an index only that item is removed, so index 1 on [a,b,c]
                            // leaves [a,c]; an index outside 0 to length-1 is ignored and a
                            // non-numeric one is logged.
                            if (!TextUtils.isEmpty(getAttribute("index"))) {
                                try {
                                    int index = Integer.parseInt(getAttribute("index"));
                                    if (index >= 0 && index < jsonArray.length()) {
                                        jsonArray.remove(index);
                                    }
                                } catch (Exception e) {
                                    Logger2.logException("doAction", e);
                                }
                            } else {
                                // Without an index the array is emptied in place, item 0 at a
                                // time, before the attribute itself is set to null.
                                while (jsonArray.length() > 0) {
                                    jsonArray.remove(0);
                                }
                                attrNode.setValue(null, layoutController);
                            }
                        }
                        break;
                    case "jsonobject":
                        // For name user.age, attrName is user and subName keeps the dot as .age;
                        // this branch is only reached when an attribute was found under the full
                        // dotted name with type jsonobject.
                        if (getAttribute("name").contains(".")) {
                            String attrName = name.substring(0, name.indexOf("."));
                            String subName = name.substring(name.indexOf("."));
                            JsonValueModel mainAttr = layoutController.getRootModel().findAttribute(attrName);
                            if (mainAttr != null && mainAttr.isJsonObject()) {
                                JSONObject jsonObject = mainAttr.getJsonObject(layoutController);
                                JsonFixer.setByPath(subName, null, jsonObject);
                            }
                        } else {
                            attrNode.setValue(null, layoutController);
                        }
                        break;
                    default:
                        attrNode.setValue("", layoutController);
                        break;
                }
            }
        }
    }
}
