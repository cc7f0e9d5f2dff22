/*
 * Builds fluent request objects that address a named channel of the LayoutController service found
 * through ServiceManager. ServiceCall posts a value, wrapped in a PostTask, to a channel's
 * subscribers. ServiceQuery dispatches an ActionCallback to a channel, optionally sticky, with a
 * priority, or tied to an activity. Channel names come either from a class's fully qualified name
 * (queryFor, callFor) or from a raw string (callNamed). Builder setters only change the request,
 * so they must run before post or execute, and each terminal call looks the channel up again.
 */
package com.sankuai.xm.base.service.impl;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.sankuai.xm.base.callback.ActionCallback;
import com.sankuai.xm.base.entity.Event;
import com.sankuai.xm.base.service.AbstractService;
import com.sankuai.xm.base.service.LayoutController;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.service.SessionService;
import com.sankuai.xm.imui.common.panel.plugin.VoicePlugin;

/**
 * Event Bus service.
 */
public final class EventBusService extends AbstractService implements SessionService {
    @Override
    public final void dispatchEvent(Event loginEvent) {
        // Login events go to the channel named after the Event class itself, not after the
        // concrete event type. They are listened for at priority -1, the same default a fresh
        // ServiceCall uses.
        String clsName = Event.class.getName();
        ServiceManager.lookup(LayoutController.class).channelByName(clsName).listenFor((short)-1).notifySafely(new PostTask(loginEvent));
    }

    public static final class ServiceCall<T> {
        public final String serviceName;
        public short priority;
        public boolean sticky;

        public ServiceCall(String name) {
            // -1 is the priority handed to listenFor when setPriority is never called.
            priority = -1;
            sticky = false;
            serviceName = name;
        }

        public final ServiceCall setPriority(short priority) {
            this.priority = priority;
            return this;
        }

        public final void post(T value) {
            ListenerRegistry.TopicChannel channel = ServiceManager.lookup(LayoutController.class).channelByName(serviceName);
            LayoutController.Subscriber service = channel;
            // A sticky call switches to the channel's localOnly subscriber; the priority is
            // applied in either case.
            if(sticky) {
                service = channel.localOnly();
            }
            service.listenFor(priority).notifySafely(new PostTask(value));
        }

        public final ServiceCall makeSticky() {
            sticky = true;
            return this;
        }
    }

    @Override
    @NonNull
    public final ServiceQuery queryFor(Class clazz) {
        String clsName = clazz.getName();
        return new ServiceQuery(clsName);
    }

    @Override
    @NonNull
    public final ServiceCall callNamed(String svcName) {
        return new ServiceCall(svcName);
    }

    public static final class ServiceQuery<T> {
        public final String serviceName;
        public FragmentActivity activity;
        public boolean sticky;
        public short priority;

        public ServiceQuery(String name) {
            // -2 means no priority was chosen: execute adds a priority only when the value differs
            // from -2, so setPriority((short)-2) behaves as if it was never called.
            priority = -2;
            sticky = false;
            serviceName = name;
        }

        public final ServiceQuery setPriority(short priority) {
            this.priority = priority;
            return this;
        }

        public final boolean isAvailable() {
            ListenerRegistry.TopicChannel channel = ServiceManager.lookup(LayoutController.class).get(serviceName);
            return channel.hasListeners();
        }

        public final ServiceQuery makeSticky() {
            sticky = true;
            return this;
        }

        public final void execute(ActionCallback<T> action) {
            ListenerRegistry.TopicChannel channel = ServiceManager.lookup(LayoutController.class).get(serviceName);
            LayoutController.Channel service = channel;
            if(sticky) {
                service = channel.withSticky();
            }
            if(priority != -2) {
                service = service.addPriority(priority);
            }
            // activity is still null here when setActivity was not called, and it is passed on
            // unchanged.
            service.withContext(activity).dispatch(action);
        }

        public final void addListener(VoicePlugin.VoiceListener listener) {
            ListenerRegistry.TopicChannel channel = ServiceManager.lookup(LayoutController.class).get(serviceName);
            // The listener is handed to sendToListeners as the value to deliver.
            channel.sendToListeners(listener);
        }

        public final ServiceQuery setActivity(FragmentActivity activity) {
            this.activity = activity;
            return this;
        }
    }

    @Override
    @NonNull
    public final ServiceCall callFor(Class clazz) {
        String clsName = clazz.getName();
        return new ServiceCall(clsName);
    }
}
