package org.spongepowered.api.event.game.state;

/**
 * Stand-in for the Sponge API's GamePreInitializationEvent, which a server posts as it starts.
 */
public interface GamePreInitializationEvent {
}
