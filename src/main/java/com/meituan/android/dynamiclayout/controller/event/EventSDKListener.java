/*
 * Subscriber registered under the action name "NavigateTo" with the default MODULE scope, and
 * consulted by EventDispatcher.handleByDelegate. accepts is true only when the instance is an
 * OpenUrlHandler, so other subclasses are not chosen there unless they override it.
 */
package com.meituan.android.dynamiclayout.controller.event;

import androidx.annotation.StringDef;

import com.sankuai.sailor.flash.dynamic.custom.OpenUrlHandler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class EventSDKListener extends ActionSubscriber {

    @Retention(RetentionPolicy.RUNTIME)
    @StringDef(value = {
            Action.NAVIGATION_TO
    })
    public @interface Action {
        String NAVIGATION_TO = "NavigateTo";
    }

    public EventSDKListener() {
        super(Action.NAVIGATION_TO);
    }

    public boolean accepts(Event2 event) {
        if (this instanceof OpenUrlHandler) {
            return true;
        }
        return false;
    }
}
