package org.spongepowered.api.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the Sponge API's Listener: marks a method that a server posts events to.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Listener {
}
