package org.spongepowered.api.command;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.spongepowered.api.command.spec.CommandSpec;
import org.spongepowered.api.text.Text;
import org.spongepowered.api.text.format.TextColors;

/**
 * Stand-in for the Sponge API's CommandManager: runs a typed line through the command that its
 * first word names.
 */
public final class CommandManager {
    private final Map<String, CommandSpec> commands = new HashMap<>();

    public void register(Object plugin, CommandSpec command, String... aliases) {
        for (String alias : aliases) {
            commands.put(alias, command);
        }
    }

    // A command that can't run is told to the source in red rather than thrown.
    public void process(CommandSource source, String line) {
        final Deque<String> words = new ArrayDeque<>(Arrays.asList(line.trim().split("\\s+")));
        final CommandSpec command = commands.get(words.poll());
        try {
            if (command == null) {
                throw new CommandException("Unknown command: " + line.trim());
            }
            command.process(source, words);
        } catch (CommandException e) {
            source.sendMessage(Text.builder().color(TextColors.RED).append(Text.of(e.getMessage())).build());
        }
    }

}
