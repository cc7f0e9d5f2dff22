/*
 * Writes a new value into a named attribute of the root tag node, shaping the formatted value
 * attribute to the attribute's declared type. JSON arrays get one item replaced at an index or the
 * whole array replaced by parsed JSON, JSON objects get a nested path set or the whole object
 * replaced, byteArray attributes are set to null, and string and unknown types take the formatted
 * text as is. Nothing happens unless name is non-empty and a raw value attribute exists.
 */
package com.meituan.android.dynamiclayout.viewmodel;

import android.text.TextUtils;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.utils.JsonFixer;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.vdom.Dynamic;
import com.meituan.android.dynamiclayout.vdom.VariableInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 区域更新属性事件控制器。
 *
 * <p>通过name找到对应的属性，然后更改值。
 */
@Deprecated
public final class SetAttributeAction extends ConditionalEventHandler {
    @Override
    public void execute(Event2 event, DynamicLayoutController layoutController) {
        String name = getAttribute("name");
        // The check is on the raw value attribute, so a value that formats to empty still passes
        // here; each branch below decides what an empty value means.
        if (!TextUtils.isEmpty(name) && getAttribute("value") != null) {
            TagNode tag = layoutController.getRootModel();
            if (tag == null) {
                return;
            }
            JsonValueModel attrNode = tag.findAttribute(name);
            if (attrNode != null) {
                JSONObject jsonObject = null;
                switch (attrNode.getType()) {
                    case "jsonarray":
                        try {
                            if (!TextUtils.isEmpty(getAttribute("index"))) {
                                String value = formatValue(getAttribute("value"), event, layoutController);
                                Object object = value;
                                // The type attribute names the target type; when the formatted
                                // text is not compatible with it, the text is converted, and a
                                // failed conversion returns without any change.
                                VariableInfo.Type newType = VariableInfo.Type.fromName(getAttribute("type"));
                                // 如果传入的数据类型和设置的数据类型不一致，则转换
                                if (!VariableInfo.Type.isCompatible(value, newType)) {
                                    object = VariableInfo.Type.convert(newType, new Dynamic(object));
                                    if (object == null) {
                                        return;
                                    }
                                }
                                if (object != null) {
                                    // A non-numeric index throws here and is caught and logged
                                    // below.
                                    attrNode.setArrayItem(layoutController, Integer.parseInt(getAttribute("index")), object);
                                }

                            } else {
                                String value = formatValue(getAttribute("value"), event, layoutController);
                                // An empty value leaves the array as is; text that is not a JSON
                                // array throws and is only logged.
                                if (!TextUtils.isEmpty(value)) {
                                    attrNode.setValue(new JSONArray(value), layoutController);
                                }
                            }
                        } catch (Exception e) {
                            Logger2.logException("processAttributes", e);
                        }
                        break;
                    case "jsonobject":
                        if (name.contains(".")) {
                            String attrName = name.substring(0, name.indexOf("."));
                            // For name item.price, attrName is item and subName is .price with the
                            // dot included; the value is converted before the parent is used, so a
                            // failed conversion also ends the action.
                            String subName = name.substring(name.indexOf("."));

                            JsonValueModel mainAttr = layoutController.getRootModel().findAttribute(attrName);

                            String strValue = formatValue(getAttribute("value"), event, layoutController);
                            Object realValue = strValue;
                            VariableInfo.Type type = VariableInfo.Type.fromName(getAttribute("type"));
                            // 如果传入的数据类型和设置的数据类型不一致，则转换
                            if (!VariableInfo.Type.isCompatible(strValue, type)) {
                                realValue = VariableInfo.Type.convert(type, new Dynamic(realValue));
                                if (realValue == null) {
                                    return;
                                }
                            }
                            // If the parent is missing or not a JSON object, the value is silently
                            // dropped.
                            if (mainAttr != null && mainAttr.isJsonObject()) {
                                JSONObject jsonObject1 = mainAttr.getJsonObject(layoutController);
                                JsonFixer.setByPath(subName, realValue, jsonObject1);
                            }
                        } else {
                            String attrValue = formatValue(getAttribute("value"), event, layoutController);
                            if (!TextUtils.isEmpty(attrValue)) {
                                try {
                                    jsonObject = new JSONObject(attrValue);
                                } catch (JSONException e) {
                                    Logger2.logException("doAction", e);
                                }
                            }
                            // An empty value or invalid JSON leaves the attribute unchanged.
                            if (jsonObject != null) {
                                attrNode.setValue(jsonObject, layoutController);
                            }
                        }
                        break;
                    case "byteArray":
                        // The value attribute is ignored for byteArray; the attribute is always
                        // cleared.
                        attrNode.setValue(null, layoutController);
                        break;
                    case "string":
                    default:
                        // Here the formatted text is stored even when it is empty.
                        String value = formatValue(getAttribute("value"), event, layoutController);
                        attrNode.setValue(value, layoutController);
                        break;
                }
            }
        }
    }
}
