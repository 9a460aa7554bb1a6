package org.spongepowered.api.plugin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the Sponge API's Dependency: a plugin that another needs, with a version range.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Dependency {
    String id();

    String version() default "";
}
