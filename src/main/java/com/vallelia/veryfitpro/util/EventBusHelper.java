package com.vallelia.veryfitpro.util;

import com.vallelia.veryfitpro.base.BaseMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's access to the default EventBus. Registering twice or unregistering a stranger is a
 * no-op instead of an error.
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** Posts new BaseMessage(type). */
    public static void post(int type) {
        EventBus.getDefault().post(new BaseMessage(type));
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
