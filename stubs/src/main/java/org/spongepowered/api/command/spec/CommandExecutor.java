package org.spongepowered.api.command.spec;

import org.spongepowered.api.command.CommandResult;
import org.spongepowered.api.command.CommandSource;
import org.spongepowered.api.command.args.CommandContext;

/**
 * Stand-in for the Sponge API's CommandExecutor: runs a command once its arguments are parsed.
 */
public interface CommandExecutor {
    CommandResult execute(CommandSource src, CommandContext args);
}
