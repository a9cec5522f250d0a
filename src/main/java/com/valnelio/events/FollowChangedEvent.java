package com.valnelio.events;

/**
 * EventBus event posted after the viewer follows someone from the suggestions list.
 */
public final class FollowChangedEvent {
}
