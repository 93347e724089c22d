package com.garviren.dwzy.common.helper

import org.greenrobot.eventbus.EventBus

/**
 * The session's event bus: screens register for events such as "http_time_out" that the network
 * layer posts.
 */
object SessionStore {
    @JvmStatic
    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }

    @JvmStatic
    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }

    /**
     * Drops the session's sticky events.
     */
    @JvmStatic
    fun clear() {
        EventBus.getDefault().removeAllStickyEvents()
    }
}
