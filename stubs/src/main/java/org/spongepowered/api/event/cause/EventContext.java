package org.spongepowered.api.event.cause;

/**
 * Stand-in for the Sponge API's EventContext; only the empty one is used.
 */
public final class EventContext {
    private static final EventContext EMPTY = new EventContext();

    private EventContext() {
    }

    public static EventContext empty() {
        return EMPTY;
    }

}
