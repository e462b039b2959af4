/*
 * Two independent EventBus instances; a post reaches only subscribers registered on that same bus.
 */
package com.minetra.dailypunch.event;

import org.greenrobot.eventbus.EventBus;

public class AllEvent {
    public static EventBus TargetUpdate = EventBus.builder().build();
    public static EventBus TargetDel = EventBus.builder().build();
}
