package org.spongepowered.api.command;

/**
 * Stand-in for the Sponge API's CommandException: a command that can't run, told to its source.
 */
public class CommandException extends Exception {
    public CommandException(String message) {
        super(message);
    }

}
