package org.spongepowered.api.command.spec;

import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.spongepowered.api.command.CommandException;
import org.spongepowered.api.command.CommandSource;
import org.spongepowered.api.command.args.CommandContext;
import org.spongepowered.api.command.args.CommandElement;
import org.spongepowered.api.text.Text;

/**
 * Stand-in for the Sponge API's CommandSpec: a command's permission, arguments, executor and
 * children.
 */
public final class CommandSpec {
    private final Map<String, CommandSpec> children = new HashMap<>();
    private String permission;
    private CommandExecutor executor;
    private CommandElement[] arguments = {};

    private CommandSpec() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Runs the child whose alias is the first word on the rest, else parses the words into the
     * arguments in order and runs the executor.
     */
    public void process(CommandSource source, Deque<String> args) throws CommandException {
        if (!source.hasPermission(permission)) {
            throw new CommandException("You do not have permission to use this command!");
        }
        final CommandSpec child = children.get(args.peek());
        if (child != null) {
            args.poll();
            child.process(source, args);
            return;
        }
        final CommandContext context = new CommandContext();
        for (CommandElement argument : arguments) {
            argument.parse(source, args, context);
        }
        if (!args.isEmpty()) {
            throw new CommandException("Too many arguments: " + args);
        }
        executor.execute(source, context);
    }

    /**
     * Builds a CommandSpec.
     */
    public static final class Builder {
        private final CommandSpec spec = new CommandSpec();

        public Builder permission(String permission) {
            spec.permission = permission;
            return this;
        }

        // No help is shown by the stand-in, so the description isn't kept.
        public Builder description(Text description) {
            return this;
        }

        public Builder executor(CommandExecutor executor) {
            spec.executor = executor;
            return this;
        }

        public Builder arguments(CommandElement... arguments) {
            spec.arguments = arguments;
            return this;
        }

        public Builder child(CommandSpec child, String... aliases) {
            for (String alias : aliases) {
                spec.children.put(alias, child);
            }
            return this;
        }

        public CommandSpec build() {
            return spec;
        }
    }

}
