package org.spongepowered.api.entity.living.player;

import org.spongepowered.api.command.CommandSource;

/**
 * Stand-in for the Sponge API's Player: a user who is online, and so can type commands and be told.
 */
public interface Player extends User, CommandSource {
}
