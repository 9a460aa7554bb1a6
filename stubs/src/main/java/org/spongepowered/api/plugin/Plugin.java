package org.spongepowered.api.plugin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the Sponge API's Plugin: describes a plugin's main class to the server.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Plugin {
    String id();

    String name();

    String description();

    String[] authors();

    Dependency[] dependencies();
}
