package org.spongepowered.api.entity.living.player;

import java.util.UUID;

/**
 * Stand-in for the Sponge API's User: a player known to the server, online or not.
 */
public interface User {
    UUID getUniqueId();

    String getName();
}
