package org.spongepowered.api.command.args;

import java.util.Deque;

import org.spongepowered.api.command.CommandException;
import org.spongepowered.api.command.CommandSource;

/**
 * Stand-in for the Sponge API's CommandElement: takes its words from the front of a command's
 * arguments and puts what they mean into the context.
 */
public interface CommandElement {
    void parse(CommandSource source, Deque<String> args, CommandContext context) throws CommandException;
}
