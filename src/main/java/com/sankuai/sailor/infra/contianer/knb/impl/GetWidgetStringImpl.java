/*
 * Resolves widget texts with a default value. Each call fetches the widget i18n client. The
 * templated overloads copy the map into MessageArgs, and the last one also adds a plural count,
 * before translating for the current locale through AopHelper.
 */
package com.sankuai.sailor.infra.contianer.knb.impl;

import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.titans.widget.i18n.IGetWidgetString;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.I18nManager;
import com.rallavik.android.i18n.client.MessageArgs;
import com.rallavik.android.i18n.client.I18nClient;

import java.util.Map;

public class GetWidgetStringImpl implements IGetWidgetString {

    @Override
    public String getText(String resName, String defaultValue) {
        I18nClient clientWidget = I18nManager.getClient("4", "nnvxrgpfzk");
        // Only the plain overload uses getTextOrDefault; the templated ones go through
        // AopHelper.translate with the current locale.
        return clientWidget.getTextOrDefault(resName, defaultValue);
    }

    @Override
    public String getText(String resName, Map<String, ?> template, String defaultValue) {
        I18nClient clientWidget = I18nManager.getClient("4", "nnvxrgpfzk");
        MessageArgs args = new MessageArgs();
        // A null or empty template gives empty args, so the text is translated without
        // substitutions.
        if (template != null && !template.isEmpty()) {
            for (Map.Entry<String, ?> next : template.entrySet()) {
                String key = next.getKey();
                Object value = next.getValue();
                // Each map entry becomes one argument; MessageArgs.put takes the value first and
                // the key second.
                args.put(value, key);
            }
        }
        return AopHelper.translate(clientWidget, resName, args, MLocale.getCurrentLocale(), defaultValue);
    }

    @Override
    public String getText(String resName, Map<String, ?> template, Number num, String defaultValue) {
        I18nClient clientWidget = I18nManager.getClient("4", "nnvxrgpfzk");
        MessageArgs args = new MessageArgs();
        if (template != null && !template.isEmpty()) {
            for (Map.Entry<String, ?> next : template.entrySet()) {
                String key = next.getKey();
                Object value = next.getValue();
                args.put(value, key);
            }
        }
        // Only this overload sets a plural count; it is added after the named arguments and before
        // translation.
        args.putPluralCount(num);
        return AopHelper.translate(clientWidget, resName, args, MLocale.getCurrentLocale(), defaultValue);
    }
}
