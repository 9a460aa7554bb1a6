package org.spongepowered.api.command.args;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.spongepowered.api.Sponge;
import org.spongepowered.api.command.CommandException;
import org.spongepowered.api.entity.living.player.User;
import org.spongepowered.api.service.user.UserStorageService;
import org.spongepowered.api.text.Text;

/**
 * Stand-in for the Sponge API's GenericArguments: the argument elements that commands are built
 * from.
 */
public final class GenericArguments {
    private GenericArguments() {
    }

    // Each element here takes one word, so it never holds more than one value.
    public static CommandElement onlyOne(CommandElement element) {
        // Sponge's onlyOne instead wraps the element and fails when it puts more than one value
        // under its key; here the element is returned as is.
        return element;
    }

    public static CommandElement user(Text key) {
        return (source, args, context) -> {
            final String name = next(args);
            context.putArg(key.toPlain(), findUser(name).orElseThrow(() -> new CommandException("No user named " + name)));
        };
    }

    // When the word names no user, a source that is a user stands for itself and the word is left.
    public static CommandElement userOrSource(Text key) {
        final CommandElement user = user(key);
        return (source, args, context) -> {
            if (source instanceof User && !findUser(args.peek()).isPresent()) {
                context.putArg(key.toPlain(), source);
            } else {
                user.parse(source, args, context);
            }
        };
    }

    public static CommandElement choices(Text key, Map<String, ?> choices) {
        return (source, args, context) -> {
            final String word = next(args);
            if (!choices.containsKey(word)) {
                throw new CommandException("Argument was not a valid choice. Valid choices: " + choices.keySet());
            }
            context.putArg(key.toPlain(), choices.get(word));
        };
    }

    public static CommandElement bigDecimal(Text key) {
        return (source, args, context) -> {
            final String word = next(args);
            try {
                context.putArg(key.toPlain(), new BigDecimal(word));
            } catch (NumberFormatException e) {
                throw new CommandException("Expected a number, but input '" + word + "' was not");
            }
        };
    }

    public static CommandElement none() {
        return (source, args, context) -> {
        };
    }

    public static FlagsBuilder flags() {
        return new FlagsBuilder();
    }

    private static String next(Deque<String> args) throws CommandException {
        if (args.isEmpty()) {
            throw new CommandException("Not enough arguments!");
        }
        return args.poll();
    }

    private static Optional<User> findUser(String name) {
        return Sponge.getServiceManager().provide(UserStorageService.class).flatMap(users -> users.get(name));
    }

    /**
     * Builds an element that takes the -flag words it knows, then hands the rest to the next element.
     */
    public static final class FlagsBuilder {
        private final Set<String> flags = new HashSet<>();

        public FlagsBuilder flag(String... names) {
            flags.addAll(Arrays.asList(names));
            return this;
        }

        public CommandElement buildWith(CommandElement next) {
            return (source, args, context) -> {
                while (!args.isEmpty() && args.peek().startsWith("-")) {
                    // A word such as -ab is taken here as one flag named ab, whereas Sponge reads
                    // each letter after a single dash as its own short flag and a word starting
                    // with -- as a long flag.
                    final String flag = args.poll().substring(1);
                    if (!flags.contains(flag)) {
                        throw new CommandException("Unknown flag: -" + flag);
                    }
                    context.putArg(flag, true);
                }
                next.parse(source, args, context);
            };
        }
    }

}
