package org.spongepowered.api.service.user;

import java.util.Optional;

import org.spongepowered.api.entity.living.player.User;

/**
 * Stand-in for the Sponge API's UserStorageService: finds a known user, online or not, by name.
 */
public interface UserStorageService {
    Optional<User> get(String lastKnownName);
}
