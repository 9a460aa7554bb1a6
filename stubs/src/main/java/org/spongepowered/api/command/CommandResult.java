package org.spongepowered.api.command;

/**
 * Stand-in for the Sponge API's CommandResult: whether a command did its work.
 */
public final class CommandResult {
    private static final CommandResult SUCCESS = new CommandResult();
    private static final CommandResult EMPTY = new CommandResult();

    private CommandResult() {
    }

    public static CommandResult success() {
        return SUCCESS;
    }

    public static CommandResult empty() {
        return EMPTY;
    }

}
